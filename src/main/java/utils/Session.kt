package utils

import android.content.Context

/** A login is stored (login_data in CMS_SHARED_PREFERENCES). */
fun hasStoredSession(context: Context): Boolean =
    context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("login_data", "0") != "0"

/** The settings' disable_login_signup_module flag: 1 hides login. */
fun isLoginDisabled(flag: Int?): Boolean = flag == 1
