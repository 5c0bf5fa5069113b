// Stands in for Sentry's io.sentry.android.core.ActivityLifecycleIntegration; r is its options.
package io.sentry.android.core;

import io.sentry.c3_2;

public final class ActivityLifecycleIntegration {
    public c3_2 r;

    public ActivityLifecycleIntegration(c3_2 options) {
        this.r = options;
    }
}
