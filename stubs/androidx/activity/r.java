// Stands in for an R8-merged holder of static utilities under an obfuscated name: the instrument report folder and report sending (Facebook SDK InstrumentUtility), and ViewBindings.findChildViewById.
package androidx.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import sdk.ApiRequest;
import sdk.RequestBatch;
import sdk.RequestTask;
import sdk.SdkConfig;

public final class r {
    /** The report folder, created on demand; null before the SDK has a context. */
    public static File C() {
        Context context = SdkConfig.getApplicationContext();
        if (context == null) return null;
        File dir = new File(context.getCacheDir(), "instrument");
        return dir.exists() || dir.mkdirs() ? dir : null;
    }

    /** Posts the reports under key to "<app id>/instruments" as one request; nothing is sent for none. */
    public static void U(String key, JSONArray reports, ApiRequest.Callback callback) {
        if (reports.length() == 0) return;
        JSONObject body = new JSONObject();
        try {
            body.put(key, reports.toString());
        } catch (JSONException e) {
            return;
        }
        ApiRequest request = ApiRequest.Factory.newPost(null, SdkConfig.getApplicationId() + "/instruments", body, callback);
        new RequestTask(new RequestBatch(Collections.singletonList(request))).executeOnExecutor(SdkConfig.getExecutor());
    }

    /** Sends the valid "<prefix><digits>.json" reports of the folder under key; sent files are removed. */
    public static void sendReportFiles(String prefix, String key) {
        File dir = C();
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.matches("^" + prefix + "[0-9]+\\.json$"));
        if (files == null) return;
        JSONArray reports = new JSONArray();
        ArrayList<File> sent = new ArrayList<>();
        for (File file : files) {
            shield.ShieldReport report = new shield.ShieldReport(file);
            String text = report.toString();
            if (text.contains("\"callstack\"") && text.contains("\"timestamp\"")) {
                reports.put(text);
                sent.add(file);
            }
        }
        U(key, reports, response -> {
            if (response.error == null) for (File file : sent) file.delete();
        });
    }

    /** A child view by id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T v(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return (T) found;
        }
        return null;
    }
}
