// Stands in for the Facebook SDK's crash handler under a renamed name: the default uncaught-exception handler that writes a crash report, then hands on.
package crashhandler;

import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Object lock = new Object();
    public static volatile CrashHandler instance;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        File dir = androidx.activity.r.C();
        if (dir != null) {
            long now = System.currentTimeMillis();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "crash_log_" + now + ".json"))) {
                JSONObject json = new JSONObject().put("reason", String.valueOf(e)).put("callstack", Log.getStackTraceString(e)).put("timestamp", now / 1000);
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
        if (previous != null) previous.uncaughtException(thread, e);
    }

    public static final class Reporter {
        /** Sends the crash reports of the report folder. */
        public static void sendReports() {
            androidx.activity.r.sendReportFiles("crash_log_", "crash_reports");
        }
    }
}
