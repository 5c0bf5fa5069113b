/*
 * Companion click listener to the menu one, again choosing behaviour by action code. Action 0
 * writes a preference and opens MainActivity, action 1 shows the my-apps progress bar and asks the
 * listener to reload, and every other code reports a BACK press to the title bar listener.
 */
package app.consent;

import android.content.Intent;
import android.view.View;

import app.pelveno.cz.android.MainActivity;

import com.appmysite.baselibrary.myapp.AMSMyAppsView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import constants.AppConstants;
import myapps.AMSMyAppsListener;
import titlebar.AMSTitleBarListener;
import prefs.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavigationClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GettingStartedFragment fragment = (GettingStartedFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The preference is written before the activity is started.
                PreferenceUtils.putString(fragment.requireContext(), AppConstants.PREF_VALUE, AppConstants.PREF_KEY);
                fragment.startActivity(new Intent(fragment.getContext(), MainActivity.class));
                return;
            case 1:
                AMSMyAppsView myAppsView = (AMSMyAppsView) this.target;
                Intrinsics.checkNotNullParameter(myAppsView, "this$0");
                View progressBar = myAppsView.progressBar;
                if (progressBar == null) {
                    // An unset progressBar throws UninitializedPropertyAccessException; the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                // The bar is shown even when no listener is set, and in that case nothing here
                // hides it again.
                progressBar.setVisibility(View.VISIBLE);
                AMSMyAppsListener listener = myAppsView.listener;
                if (listener == null) {
                    return;
                }
                listener.onReloadClicked();
                return;
            default:
                AMSTitleBar titleBar = (AMSTitleBar) this.target;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                try {
                    AMSTitleBarListener aMSTitleBarListener = titleBar.titleBarListener;
                    if (aMSTitleBarListener == null) {
                        return;
                    }
                    aMSTitleBarListener.onTitleBarButtonClicked(AMSTitleBar.LeftButton.BACK);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
