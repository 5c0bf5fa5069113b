/*
 * Retry callback. It sets loading to true and checks the active network's transports through
 * ConnectivityManager. It then either reloads view.menuFragment and calls listener.onRefresh, or
 * calls view.showNoInternet. In both cases it finally sets loading back to false.
 */
package app.category.ui

import android.net.ConnectivityManager
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import s0.h1_2

internal class ConnectivityCheck internal constructor(
    private val view: AMSCategoryComposeView,
    private val loading: h1_2<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        loading.setValue(true)
        // viewContext!! throws NullPointerException when viewContext is null, and by then loading
        // has already been set to true.
        val connectivityManager = view.viewContext!!.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = connectivityManager.getActiveNetwork()
        // Online when the active network goes over Wi-Fi or cellular
        var hasTransport = false
        // A null active network or null capabilities leaves hasTransport false, which leads to
        // showNoInternet.
        if (activeNetwork != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            hasTransport =
                networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(
                    0
                ))
        }
        if (hasTransport) {
            // The two null checks are separate: with no menuFragment the reload is skipped, but
            // listener.onRefresh still runs.
            if (view.menuFragment != null) {
                view.reload(view.menuFragment!!)
            }
            if (view.listener != null) {
                view.listener!!.onRefresh()
            }
        } else {
            view.showNoInternet()
        }
        loading.setValue(false)
    }
}
