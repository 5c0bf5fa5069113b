package utils

import android.content.Context
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse

/** A login is stored (login_data in CMS_SHARED_PREFERENCES). */
fun hasStoredSession(context: Context): Boolean =
    context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("login_data", "0") != "0"

/** The settings' disable_login_signup_module flag: 1 hides login. */
fun isLoginDisabled(flag: Int?): Boolean = flag == 1

/** The settings turn the store picker on: status 1 and more than one connected store. */
fun isMultiSiteOn(settings: SettingsResponse?): Boolean =
    settings?.billing?.subscription_add_ons?.multisite_support_feature?.let { it.status == 1 && (it.data?.multisite_connected_stores?.size ?: 0) > 1 } == true
