package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import settings.SettingsState
import titlebar.AMSTitleBarListener

/**
 * Stand-in for the UI library's settings screen: a title bar and one row per entry the state
 * turns on (offline note, chat, language, site, notifications, terms, version); each row calls
 * its SettingsView method.
 */
class AMSSettingViewCompose @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)
    val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(rows)
    }

    /** Binds (or re-binds) the whole screen from state. */
    fun setState(state: SettingsState) {
        val view = state.view
        titleBar.setTitleBarHeading(state.title)
        titleBar.setLeftButton(state.titleBarType)
        titleBar.setTitleBarListener(AMSTitleBarListener { view.onTitleBarClick(it) })
        rows.removeAllViews()
        if (!state.isOnline) row("No internet connection", "", null)
        if (state.hasActiveSupportModule) row(state.chatLabel, "") { view.openPostPage() }
        if (state.languageSelectionEnabled) row(state.languageLabel, state.selectedLanguage) { view.openLanguagePage() }
        if (state.hasMultisiteStores) row(state.siteLabel, state.siteSummary) { view.openMenuPage() }
        if (state.pushNotificationsEnabled) row(state.pushNotificationsLabel, state.notificationsSummary) { view.openNotificationSettings() }
        if (state.notificationsEnabled) row(state.notificationsLabel, state.notificationsSummary) { view.openNotificationSettings() }
        if (state.hasTermsPage) row(state.termsLabel, "") { view.openTermsPage() }
        if (state.versionVisible) row(state.version, "", null)
        view.onReady()
    }

    private fun row(label: String, summary: String, onClick: (() -> Unit)?) {
        rows.addView(TextView(context).apply {
            text = if (summary.isEmpty()) label else "$label: $summary"
            textSize = 16f
            setPadding(32, 32, 32, 32)
            if (onClick != null) setOnClickListener { onClick() }
        })
    }
}
