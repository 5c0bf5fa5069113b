/*
 * Routes clicks from three different views through one listener, picking the behaviour by the
 * action code given with the target. Action 0 opens a sign-in page in a Custom Tab with the
 * device's android_id and then enqueues a one-time WorkerClass job. Action 1 forwards to the
 * AMSMyAppsView listener's onButtonClicked, and any other code reports a MENU press to the
 * AMSTitleBar listener. The target must be of the type its action expects, or the cast throws.
 */
package app.consent;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.pelveno.cz.android.services.WorkerClass;

import com.appmysite.baselibrary.myapp.AMSMyAppsView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import constants.AppConstants;
import myapps.AMSMyAppsListener;
import titlebar.AMSTitleBarListener;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select the fragment and my-apps cases; every other value, negative ones included,
     * falls to the title bar case.
     */
    public final int action;
    public final Object target;

    public MenuClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GettingStartedFragment fragment = (GettingStartedFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // If android_id comes back null, string concatenation puts the text "null"
                    // into the URL.
                    String deviceId = Settings.Secure.getString(fragment.requireActivity().getContentResolver(), "android_id");
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String url = AppConstants.BASE_URL + "sign-in?deviceid=" + deviceId;
                    Intrinsics.checkNotNullParameter(url, "url");
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    Uri parse = Uri.parse(url);
                    customTabsIntent.intent.setData(parse);
                    // The Custom Tab intent is started from the fragment's context with no extra
                    // options bundle.
                    ContextCompat.startActivity(requireContext, customTabsIntent.intent, null);
                    Log.d("Custom", "------UDID-----" + deviceId);
                    // The work request is enqueued only after the tab launch returns; an exception
                    // at any earlier step jumps to the catch, so no work is queued.
                    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WorkerClass.class).build();
                    WorkManager workManager = WorkManager.getInstance(fragment.requireContext());
                    workManager.enqueue(Collections.singletonList(workRequest));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                AMSMyAppsView myAppsView = (AMSMyAppsView) this.target;
                Intrinsics.checkNotNullParameter(myAppsView, "this$0");
                AMSMyAppsListener listener = myAppsView.listener;
                // Without a listener set, the click is ignored.
                if (listener == null) {
                    return;
                }
                listener.onButtonClicked();
                return;
            default:
                AMSTitleBar titleBar = (AMSTitleBar) this.target;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                try {
                    AMSTitleBarListener aMSTitleBarListener = titleBar.titleBarListener;
                    if (aMSTitleBarListener == null) {
                        return;
                    }
                    aMSTitleBarListener.onTitleBarButtonClicked(AMSTitleBar.LeftButton.MENU);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
