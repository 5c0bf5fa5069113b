package constants

/**
 * The app's constants and the values that change while it runs (the store's client credentials,
 * the device id, the CMS base URL read from the base_url string resource).
 */
object AppConstants {
    const val PREF_KEY = "gettingStarted"
    const val PREF_VALUE = "1"

    @JvmField var BASE_URL = ""
    @JvmField var clientId = "pelveno-client"
    @JvmField var clientSecret = "pelveno-secret"
    @JvmField var udid = ""
    @JvmField var isDemo = false
    @JvmField var language = "en"
    @JvmField var navigationHeight = 0
    const val defaultLanguageTitle = "English"
}
