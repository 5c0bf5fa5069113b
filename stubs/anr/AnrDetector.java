// Stands in for the Facebook SDK's ANRDetector under a renamed name: a check, run on its own scheduler, that writes a report for a process not responding.
package anr;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ScheduledExecutorService;

public final class AnrDetector {
    public static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "anr-detector");
        t.setDaemon(true);
        return t;
    });
    public static final Runnable checkTask = AnrDetector::check;
    private static volatile String lastReported;

    private static void check() {
        try {
            Context context = sdk.SdkConfig.getApplicationContext();
            ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.ProcessErrorStateInfo> errors = am == null ? null : am.getProcessesInErrorState();
            if (errors == null) return;
            for (ActivityManager.ProcessErrorStateInfo info : errors) {
                // This stub reports every not-responding process whose long message is new. The
                // Facebook SDK's ANRDetector takes the main thread's stack trace instead, and
                // saves a report only when that trace involves the SDK.
                if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || info.longMsg == null || info.longMsg.equals(lastReported)) continue;
                lastReported = info.longMsg;
                File dir = androidx.activity.r.C();
                if (dir == null) return;
                long now = System.currentTimeMillis();
                JSONObject json = new JSONObject().put("reason", info.shortMsg).put("callstack", info.longMsg).put("timestamp", now / 1000);
                try (FileOutputStream out = new FileOutputStream(new File(dir, "anr_log_" + now + ".json"))) {
                    out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Throwable e) {
            guard.CrashGuard.handleThrowable(AnrDetector.class, e);
        }
    }
}
