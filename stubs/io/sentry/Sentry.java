// Stands in for Sentry's static entry point (io.sentry.Sentry): one scope the app's scope callbacks configure.
package io.sentry;

public final class Sentry {
    private static final c3_2 OPTIONS = new c3_2();
    private static final r1_2 SCOPE = new r1_2(OPTIONS);

    private Sentry() {
    }

    public static r1_2 getScope() {
        return SCOPE;
    }

    /** Runs each callback on the scope, in order. */
    public static void configureScope(s1_2... callbacks) {
        for (s1_2 callback : callbacks) callback.c(SCOPE);
    }
}
