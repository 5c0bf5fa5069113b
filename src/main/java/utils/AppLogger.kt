package utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

object AppLogger {
    const val TAG = "CMSApp"

    /** A store was picked in the site picker and the app restarted for it. */
    @JvmField var mergeAppLaunched = false

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logUrl(url: String?) {
        Log.d(TAG, "url: $url")
    }

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
