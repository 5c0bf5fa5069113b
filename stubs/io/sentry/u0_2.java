// Stands in for Sentry's JsonObjectDeserializer under its obfuscated name; b_2 is its next-value callback.
package io.sentry;

public final class u0_2 {
    public interface b_2 {
        Object a() throws java.io.IOException;
    }
}
