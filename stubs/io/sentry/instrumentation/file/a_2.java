// Stands in for Sentry's FileIOSpanManager under its obfuscated name; a_3 is its file I/O callable.
package io.sentry.instrumentation.file;

import java.io.IOException;

public final class a_2 {
    public interface a_3 {
        Object call() throws IOException;
    }
}
