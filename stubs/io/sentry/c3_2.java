// Stands in for Sentry's SentryOptions under its obfuscated name: logger, scope observers and the client report recorder.
package io.sentry;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class c3_2 {
    private final Logger logger = new Logger();
    private final List<i0_2> scopeObservers = new CopyOnWriteArrayList<>();
    private final ClientReportRecorder recorder = new ClientReportRecorder();

    public Logger getLogger() {
        return logger;
    }

    public List<i0_2> getScopeObservers() {
        return scopeObservers;
    }

    public ClientReportRecorder getClientReportRecorder() {
        return recorder;
    }

    /** Sentry's ILogger: hands on to android.util.Log. */
    public static final class Logger {
        public void f(y2_2 level, String format, Object... args) {
            Log.println(level == y2_2.DEBUG ? Log.DEBUG : level == y2_2.INFO ? Log.INFO : Log.WARN, "Sentry", String.format(format, args));
        }
    }

    /** Counts lost envelopes by discard reason. */
    public static final class ClientReportRecorder {
        public final Map<io.sentry.clientreport.e_2, AtomicInteger> lost = new ConcurrentHashMap<>();

        /** Records a lost envelope. */
        public void c(io.sentry.clientreport.e_2 reason, Object envelope) {
            lost.computeIfAbsent(reason, r -> new AtomicInteger()).incrementAndGet();
        }
    }
}
