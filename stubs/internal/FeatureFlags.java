// Stands in for the Facebook SDK's FeatureManager under a renamed name: which features are on, and the feature callback.
package internal;

import java.util.EnumSet;
import java.util.Set;

public final class FeatureFlags {
    private static final Set<Feature> ENABLED = EnumSet.noneOf(Feature.class);

    public enum Feature { CrashShield, ThreadCheck, AnrReport, ErrorReport }

    public interface Listener {
        void setEnabled(boolean enabled);
    }

    public static synchronized boolean isEnabled(Feature feature) {
        return ENABLED.contains(feature);
    }

    /** What the SDK's settings fetch does: turns a feature on or off and tells its listener. */
    public static void checkFeature(Feature feature, boolean on, Listener listener) {
        synchronized (FeatureFlags.class) {
            if (on) ENABLED.add(feature); else ENABLED.remove(feature);
        }
        listener.setEnabled(on);
    }
}
