// Stands in for Sentry's Retryable hint under its obfuscated name.
package io.sentry.hints;

public interface j_2 {
}
