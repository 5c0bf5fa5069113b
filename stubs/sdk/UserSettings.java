// Stands in for the Facebook SDK's UserSettingsManager (auto-logging switch) under a renamed name.
package sdk;

public final class UserSettings {
    public static volatile boolean autoLogEnabled = true;

    public static boolean isAutoLogEnabled() {
        return autoLogEnabled;
    }
}
