// Stands in for the Facebook SDK's FacebookSdk under a renamed name: application context, id and executor.
package sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class SdkConfig {
    public static final SdkConfig INSTANCE = new SdkConfig();
    public static volatile boolean switchFeatureEnabled = false;
    private static volatile Context context;
    private static volatile String applicationId = "0";
    public static volatile Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static void sdkInitialize(Context appContext, String appId) {
        context = appContext.getApplicationContext();
        applicationId = appId;
    }

    /**
     * Returns null before sdkInitialize, unlike the Facebook SDK, which throws when not
     * initialized.
     */
    public static Context getApplicationContext() {
        return context;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
