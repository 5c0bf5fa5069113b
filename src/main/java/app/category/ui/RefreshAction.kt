/*
 * Refresh callback gated by enabled.refreshEnabled. It always logs first, then, only if refreshing
 * is enabled, sets loading to true and checks the active network. It reloads and notifies the
 * listener, or shows the no-internet state, and finally sets loading to false.
 */
package app.category.ui

import android.net.ConnectivityManager
import android.util.Log
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import s0.h1_2

internal class RefreshAction internal
    constructor(
    private val enabled: MenuFragment,
    private val view: AMSCategoryComposeView,
    private val loading: h1_2<Boolean>
) :
    Function0<Unit> {

    override fun invoke() {
        Log.d("Base Library", "refresh")
        // With refreshEnabled false, nothing after the log happens and loading is never touched.
        if (enabled.refreshEnabled) {
            loading.setValue(true)
            // viewContext!! throws NullPointerException when viewContext is null, after loading
            // was set to true.
            val connectivityManager = view.viewContext!!.getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = connectivityManager.getActiveNetwork()
            // Online when the active network goes over Wi-Fi or cellular
            var hasTransport = false
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                hasTransport =
                    networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(
                        0
                    ))
            }
            if (hasTransport) {
                // Unlike ConnectivityCheck, the reload here uses the MenuFragment given to this
                // action rather than view.menuFragment. The listener is notified only when it is
                // non-null.
                view.reload(enabled)
                if (view.listener != null) {
                    view.listener!!.onRefresh()
                }
            } else {
                view.showNoInternet()
            }
            loading.setValue(false)
        }
    }
}
