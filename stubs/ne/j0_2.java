// Stands in for Firebase messaging's WakeLockHolder under an obfuscated name: a wakeful intent holds a wake lock until completed.
package ne;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class j0_2 {
    private static final String EXTRA = "ne.wakeful";
    private static PowerManager.WakeLock wakeLock;

    /** Marks the intent wakeful and takes the wake lock. */
    public static synchronized void startWakeful(Context context, Intent intent) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ne:wakeful");
            wakeLock.setReferenceCounted(true);
        }
        intent.putExtra(EXTRA, true);
        wakeLock.acquire(60_000L);
    }

    /** Completes a wakeful intent: releases its wake lock once. */
    public static synchronized void a(Intent intent) {
        if (intent.getBooleanExtra(EXTRA, false) && wakeLock != null) {
            intent.putExtra(EXTRA, false);
            wakeLock.release();
        }
    }
}
