// Stands in for Sentry's JsonObjectReader under its obfuscated name: number reads over android.util.JsonReader.
package io.sentry;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class v0_2 {
    private final JsonReader reader;

    public v0_2(Reader in) {
        reader = new JsonReader(in);
        reader.setLenient(true);
    }

    /** nextInt */
    public Integer V() {
        return read(() -> reader.nextInt());
    }

    /** nextDouble */
    public Double M() {
        return read(() -> reader.nextDouble());
    }

    /** nextLong */
    public Long a0() {
        return read(() -> reader.nextLong());
    }

    private interface Read<T> {
        T get() throws IOException;
    }

    /** Read errors are unchecked here, as in the code that calls these. */
    private static <T> T read(Read<T> read) {
        try {
            return read.get();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
