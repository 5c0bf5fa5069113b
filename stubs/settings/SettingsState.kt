package settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Stand-in for the UI library's settings model: what AMSSettingViewCompose.b shows. */
class SettingsState {
    lateinit var view: SettingsView
    var titleBarType = AMSTitleBar.LeftButton.BACK
    var versionVisible = false
    var isOnline = true
    var hasActiveSupportModule = false
    var hasTermsPage = false
    var languageSelectionEnabled = false
    var hasMultisiteStores = false
    var notificationsEnabled = false
    var pushNotificationsEnabled = false
    var version = ""
    var chatLabel = ""
    var selectedLanguage = ""
    var title = ""
    var siteLabel = ""
    var siteSummary = ""
    var notificationsSummary = ""
    var pushNotificationsLabel = ""
    var notificationsLabel = ""
    var languageLabel = ""
    var termsLabel = ""
}

/** Stand-in for the UI library's settings callbacks: one per row, and the title bar. */
interface SettingsView {
    fun openSupportPage()
    fun openPostPage()
    fun openLanguagePage()
    fun openTermsPage()
    fun openMenuPage()
    fun onReady()
    fun openNotificationSettings()
    fun onTitleBarClick(type: AMSTitleBar.LeftButton)
}
