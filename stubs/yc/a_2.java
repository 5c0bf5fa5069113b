// Stands in for Play's AppUpdateInfo under an obfuscated name: a is the available version code, b the availability (1 none, 2 available, 3 developer-triggered update in progress).
package yc;

import android.app.PendingIntent;

public final class a_2 {
    public final int a;
    public final int b;
    private final PendingIntent immediate;
    private final PendingIntent flexible;

    public a_2(int availableVersionCode, int availability, PendingIntent immediate, PendingIntent flexible) {
        this.a = availableVersionCode;
        this.b = availability;
        this.immediate = immediate;
        this.flexible = flexible;
    }

    /** The intent that starts an update of the options' type, or null when that type is not allowed. */
    public PendingIntent a(c_2 options) {
        return options.type == 1 ? immediate : flexible;
    }
}
