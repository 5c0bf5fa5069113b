// Stands in for Sentry's io.sentry.transport.ICurrentDateProvider (not on the class path).
package io.sentry.transport;

public interface ICurrentDateProvider {
    long getCurrentTimeMillis();
}
