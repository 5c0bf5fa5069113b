// Stands in for Sentry's LogUtils.logNotInstanceOf under an obfuscated name (arguments reordered).
package a;

import io.sentry.c3_2;
import io.sentry.y2_2;

public final class a_2 {
    public static void A(c3_2.Logger logger, Class<?> expected, Object hint) {
        String name = hint == null ? "Hint" : hint.getClass().getCanonicalName();
        logger.f(y2_2.DEBUG, "%s is not %s", name, expected.getCanonicalName());
    }
}
