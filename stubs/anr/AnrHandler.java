// Stands in for the Facebook SDK's ANRHandler under a renamed name.
package anr;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AnrHandler {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    /** Sends the ANR reports of the report folder. */
    public static void sendReports() {
        androidx.activity.r.sendReportFiles("anr_log_", "anr_reports");
    }
}
