/*
 * Implements several callbacks, with setEnabled as the only method that reads the variant given at
 * construction. Decoding and fragment building delegate to other classes, the installer source
 * comes from the package manager, and the clock reports uptime. For variant 1, setEnabled sets an
 * SDK switch flag; for any other variant, it installs a process-wide crash handler, uploads stored
 * crash-shield reports and turns on crash guarding.
 */
package app.crashreport;

import android.content.Context;
import android.os.SystemClock;
import android.util.JsonReader;
import android.util.Log;

import com.google.firebase.FirebaseCommonRegistrar;

import io.sentry.transport.ICurrentDateProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import analysis.AnalyzerState;
import crashhandler.CrashHandler;
import guard.CrashGuard;
import internal.FeatureFlags;
import internal.FeatureFlags.Feature;
import internal.Preconditions;
import internal.ProcessingRules;
import platforminfo.LibraryVersion;
import reportjson.JsonTransform;
import kotlin.jvm.internal.Intrinsics;
import sdk.ApiRequest;
import sdk.RequestBatch;
import sdk.RequestTask;
import sdk.SdkConfig;
import sdk.UserSettings;
import shield.ReportCallback;
import shield.ReportFileFilter;
import shield.ShieldReport;
import threadcheck.ThreadCheckHandler;

public final class CrashFeatureToggle implements Hook, FeatureFlags.Listener, LibraryVersion.Observer, JsonTransform.Decoder, ICurrentDateProvider {
    /**
     * Selects the setEnabled branch: 1 for the SDK switch flag, any other value for crash
     * handling.
     */
    public final int variant;

    public CrashFeatureToggle(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object decode(JsonReader reader) throws IOException {
        return JsonTransform.parseReportEntry(reader);
    }

    @Override
    public final SupportFragment buildReport(ReportInput data) {
		ReportFields e = data.fields;
		// Uses the same anchors and crossed test as the builder in BinaryImageParser, but returns
		// the fragment without any further adjustment.
		return new SupportFragment(e.anchorAt(e.startOffset), e.anchorAt(e.endOffset), data.getCrossState() == 1);
    }

    @Override
    public final String getInstallerSource(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // An app with no recorded installer yields an empty string rather than null.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public final void setEnabled(boolean enabled) {
        switch (this.variant) {
           case 1:
                if (enabled) {
                    SdkConfig.switchFeatureEnabled = true;
                } else {
                    SdkConfig sdkConfig = SdkConfig.INSTANCE;
                }
              return;
            default:
                if (enabled) {
                    // Holding the lock makes the check of CrashHandler.instance and the install a
                    // single step, so concurrent enables cannot both install and later calls only
                    // log a warning. Pending reports are still sent on every call while auto
                    // logging is on, even when a handler already exists.
                    synchronized (CrashHandler.lock) {
                        if (UserSettings.isAutoLogEnabled()) {
                            CrashHandler.Reporter.sendReports();
                        }
                        if (CrashHandler.instance != null) {
                            Log.w("oa.c", "Already enabled!");
                        } else {
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            // The new handler is built with the previous default handler before it
                            // replaces it.
                            CrashHandler handler = new CrashHandler(defaultUncaughtExceptionHandler);
                            CrashHandler.instance = handler;
                            Thread.setDefaultUncaughtExceptionHandler(handler);
                        }
                    }
                    if (FeatureFlags.isEnabled(Feature.CrashShield)) {
                        AnalyzerState.enabled = true;
                        if (UserSettings.isAutoLogEnabled() && !ProcessingRules.isRestricted()) {
                            File reportDir = androidx.activity.r.C();
                            // A missing directory and a null listing both fall back to an empty
                            // array, so the loop below runs zero times.
                            File[] listFiles = reportDir == null ? new File[0] : reportDir.listFiles(new ReportFileFilter(0));
                            if (listFiles == null) {
                                listFiles = new File[0];
                            }
                            ArrayList arrayList = new ArrayList();
                            for (File file : listFiles) {
                                Intrinsics.checkNotNullParameter(file, "file");
                                ShieldReport reportFile = new ShieldReport(file);
                                if (reportFile.isValid()) {
                                    // Each valid report becomes a POST to
                                    // "<applicationId>/instruments" whose body holds the report
                                    // text under "crash_shield". If building the body throws
                                    // JSONException, that file is skipped and no request is added.
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("crash_shield", reportFile.toString());
                                        String format = String.format("%s/instruments", Arrays.copyOf(new Object[]{SdkConfig.getApplicationId()}, 1));
                                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                                        arrayList.add(ApiRequest.Factory.newPost(null, format, jSONObject, new ReportCallback(reportFile, 0)));
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                            // The batch is checked and run on the SDK executor only when at least
                            // one request was built.
                            if (!arrayList.isEmpty()) {
                                RequestBatch batch = new RequestBatch(arrayList);
                                Preconditions.checkRequests(batch);
                                new RequestTask(batch).executeOnExecutor(SdkConfig.getExecutor(), new Void[0]);
                            }
                        }
                        // Crash guarding is switched on whenever the CrashShield feature is
                        // enabled, even when auto logging is off or processing is restricted.
                        CrashGuard.enabled = true;
                    }
                    if (FeatureFlags.isEnabled(Feature.ThreadCheck)) {
                        int flag = ThreadCheckHandler.flag;
                    }
                }
                return;
        }
    }

    @Override
    public final long getCurrentTimeMillis() {
        // Returns uptime since boot rather than wall-clock time: it excludes deep sleep and
        // restarts at each boot, so values only compare within one boot session.
        return SystemClock.uptimeMillis();
    }
}
