// Stands in for Sentry's SentryFileInputStream under its obfuscated name: o is the delegate stream.
package io.sentry.instrumentation.file;

import java.io.IOException;
import java.io.InputStream;

public final class f_2 extends InputStream {
    public final InputStream o;

    public f_2(InputStream delegate) {
        this.o = delegate;
    }

    @Override
    public int read() throws IOException {
        return o.read();
    }
}
