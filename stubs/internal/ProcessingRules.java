// Stands in for the Facebook SDK's data-processing-restricted check under a renamed name.
package internal;

public final class ProcessingRules {
    public static volatile boolean restricted = false;

    public static boolean isRestricted() {
        return restricted;
    }
}
