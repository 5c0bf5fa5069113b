package androidx.activity;

import android.util.Log;

/** Stand-in for an R8 outline of android.util.Log under an obfuscated name. */
public final class p_2 {
    public static void k(String tag, String message) {
        Log.d(tag, message);
    }

    public static void L(String tag, String message) {
        Log.w(tag, message);
    }
}
