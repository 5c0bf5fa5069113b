// Stands in for Sentry's IScopeObserver under its obfuscated name.
package io.sentry;

import java.util.Collection;

public interface i0_2 {
    default void a(String transaction) {
    }

    /** Contexts changed. */
    default void d(io.sentry.protocol.c_2 contexts) {
    }

    /** A tag was set. */
    default void e(String key, String value) {
    }

    /** Breadcrumbs changed. */
    default void g(Collection<?> breadcrumbs) {
    }
}
