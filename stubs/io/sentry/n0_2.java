// Stands in for Sentry's ITransaction under its obfuscated name.
package io.sentry;

public interface n0_2 {
    String getName();
}
