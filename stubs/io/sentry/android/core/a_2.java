// Stands in for a Sentry Android class under its obfuscated name; only its static int z is read.
package io.sentry.android.core;

public final class a_2 {
    public static int z = 0;
}
