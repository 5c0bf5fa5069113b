// Stands in for the Facebook SDK's CrashShieldHandler under a renamed name: remembers the objects that crashed.
package guard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashGuard {
    public static volatile boolean enabled = false;
    private static final Set<Object> CRASHING = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isObjectCrashing(Object o) {
        return CRASHING.contains(o);
    }

    public static void handleThrowable(Object o, Throwable e) {
        CRASHING.add(o);
        android.util.Log.w("CrashGuard", "disabled after a crash: " + o, e);
    }

    public static void resetCrashingObjects() {
        CRASHING.clear();
    }
}
