// Stands in for Sentry's ScopeCallback under its obfuscated name.
package io.sentry;

public interface s1_2 {
    void c(r1_2 scope);
}
