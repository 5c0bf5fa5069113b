/*
 * Reads, writes and removes strings in CMS_SHARED_PREFERENCES; writes use apply, so a change is
 * visible at once and saved to disk later.
 */
package prefs

import android.content.Context

/** Helpers over the CMS_SHARED_PREFERENCES store. */
object PreferenceUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * Takes the value before the key.
     */
    @JvmStatic
    fun putString(context: Context, value: String, key: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }

    /** "0" when the key is absent. */
    fun getPreference(context: Context, key: String): String = prefs(context).getString(key, "0").toString()
}
