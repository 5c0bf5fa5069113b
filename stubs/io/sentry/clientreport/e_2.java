// Stands in for Sentry's DiscardReason under its obfuscated name.
package io.sentry.clientreport;

public enum e_2 {
    QUEUE_OVERFLOW, CACHE_OVERFLOW, RATELIMIT_BACKOFF, NETWORK_ERROR, SAMPLE_RATE, BEFORE_SEND, EVENT_PROCESSOR
}
