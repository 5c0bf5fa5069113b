/*
 * Builds the settings screen's state from the stored settings response and passes it to the
 * Compose settings view. It also opens the screen that each settings entry leads to. onViewCreated
 * reads the stored settings, the fragment arguments and saved preferences. From them it decides
 * which rows show (support chat, language, terms, multisite) and fills the shared settingsState,
 * which setState pushes to the view. The view calls back through the SettingsView methods, and
 * each one builds the next fragment and hands it to openFragment. onResume refreshes only the
 * online flag, while onHiddenChanged reruns the whole build.
 */
package app.consent

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import constants.AppConstants
import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import app.pelveno.cz.android.ui.activities.HomeActivity
import app.splash.viewmodel.SplashViewModel
import databinding.SettingsBinding
import core.RepositoryProvider
import core.SettingsStore
import com.appmysite.baselibrary.settings.AMSSettingViewCompose
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import binding.FragmentBinding
import settings.SettingsState
import settings.SettingsView
import repository.ApiRepository
import prefs.PreferenceUtils
import utils.AppLogger
import base.BaseFragment

class SettingsFragment : BaseFragment<SplashViewModel, SettingsBinding, ApiRepository>(), SettingsView {

    /**
     * One instance is reused by every rebuild and every resume; its fields are overwritten each
     * time, and the object itself is never replaced.
     */
    val settingsState = SettingsState()
    /**
     * Set in onViewCreated; openTermsPage and getDefaultLanguage read it later, so both depend on
     * onViewCreated having run first.
     */
    var settingsResponse: SettingsResponse? = null

    /**
     * Holds the chat label from the support settings for openPostPage. It is assigned only when
     * the label is non-empty, so a rebuild that finds no label keeps the earlier value.
     */
    var postTitle = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new store is used when getInstance gives null.
        val store = SettingsStore.getInstance() ?: SettingsStore()
        settingsResponse = store.loadSettings(requireContext())

        // Defaults are the settings string and a back button; the arguments below may replace
        // either.
        var title = getString(R.string.settings)
        var titleBarType = AMSTitleBar.LeftButton.BACK
        try {
            val arg = arguments
            if (arg != null) {
                // When opened from the bottom bar, the left button becomes MENU if HomeActivity
                // reports the menu enabled, else NONE. If the activity is not a HomeActivity, the
                // cast throws and the outer catch leaves the title and BACK button unchanged.
                if (arg.containsKey("fromBottom") && arg.getBoolean("fromBottom")) {
                    val homeActivity = requireActivity() as HomeActivity
                    titleBarType =
                        if (homeActivity.isMenuEnabled()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
                }
                // The inner try keeps a title-bar type already chosen even if reading the title
                // fails.
                try {
                    if (arg.containsKey("postTitle")) {
                        title = arg.getString("postTitle") ?: title
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) { /* ignore */
        }

        var showChat = false
        var chatLabel = getString(R.string.chat_with_us)
        var chatCheckFailed = false
        try {
            val addOns = settingsResponse?.billing?.subscription_add_ons
            if (addOns != null) {
                val support = addOns.customer_support_modules
                val parentEnabled = support?.status == 1
                val chatEnabled = support?.chatSetting?.showChatLinkInSettings == 1
                // Both the module status and the show-in-settings flag must equal 1. The chat row
                // then shows only if at least one module has module_status 1; null data gives
                // false. Example: statuses 1 and 1, modules [0, 1] gives a visible chat row.
                if (parentEnabled && chatEnabled) {
                    showChat = support?.data?.any { it.module_status == 1 } ?: false
                    val label = support?.chatSetting?.chatLinkTextInSettings ?: ""
                    // An empty label keeps the string resource as the chat label.
                    if (label.isNotEmpty()) {
                        postTitle = label
                        chatLabel = label
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showChat = false
            // This flag makes the language block below skip, so showLanguage stays false and
            // currentLanguage stays empty.
            chatCheckFailed = true
        }

        var showLanguage = false
        var currentLanguage = ""
        // The language entry is only evaluated when the support check went through.
        if (!chatCheckFailed) {
            try {
                val languageFeature = settingsResponse?.billing?.subscription_add_ons?.language_support_feature
                // The feature status must be 1; row visibility then comes separately from
                // general1.enable_language_selection.
                if (languageFeature?.status == 1) {
                    showLanguage = settingsResponse?.general1?.enable_language_selection == 1
                    val savedLanguageName = PreferenceUtils.getPreference(
                        requireContext(),
                        "languageName"
                    )
                    val savedLanguageCode = PreferenceUtils.getPreference(
                        requireContext(),
                        "defLanguageName"
                    )
                    val savedLanguageTitle = PreferenceUtils.getPreference(
                        requireContext(),
                        "languageTitle"
                    )
                    val fallbackTitle = PreferenceUtils.getPreference(
                        requireContext(),
                        "defLanguageTitle"
                    )
                    // Any preference value other than "0" counts as set. Priority is the saved
                    // language name (shown by its saved title if set), then the saved default code
                    // (shown by defLanguageTitle), then the response's default. Example:
                    // languageName "fr" with languageTitle "0" gives "fr".
                    when {
                        savedLanguageName != "0" -> {
                            currentLanguage =
                                if (savedLanguageTitle != "0") savedLanguageTitle else savedLanguageName
                        }
                        savedLanguageCode != "0" -> {
                            currentLanguage = if (fallbackTitle != "0") fallbackTitle else savedLanguageCode
                        }
                        else -> {
                            // getDefaultLanguage also writes defLanguageTitle, while fallbackTitle
                            // was read before that write.
                            val defaultLanguageCode = getDefaultLanguage()
                            currentLanguage = when {
                                defaultLanguageCode != "" -> {
                                    // Read again, the stored default title may have been set meanwhile
                                    val storedTitle = PreferenceUtils.getPreference(
                                        requireContext(),
                                        "defLanguageTitle"
                                    )
                                    if (storedTitle != "0") storedTitle else defaultLanguageCode
                                }
                                // Reached only when the response has no default language; the last
                                // fallback is AppConstants.defaultLanguageTitle.
                                fallbackTitle != "0" -> fallbackTitle
                                else -> AppConstants.defaultLanguageTitle
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the label is cleared, but showLanguage keeps whatever was set before
                // the exception.
                currentLanguage = ""
            }
        }

        // True only when the multisite status is 1 and more than one store is connected; one store
        // or a null list gives false.
        val hasMultisite =
            settingsResponse
                ?.billing
                ?.subscription_add_ons
                ?.multisite_support_feature
                ?.let { feature ->
                    feature.status == 1 &&
                        (feature.data?.multisite_connected_stores?.size ?: 0) > 1
                } ?: false

        settingsState.apply {
            // Registers this fragment as the view's callback target for the open methods below.
            this.view = this@SettingsFragment
            versionVisible = true
            version = "Version 1.1.16"
            // Checked again in onResume, since connectivity can change while the screen is away.
            isOnline = AppLogger.isOnline(requireContext())
            hasActiveSupportModule = showChat
            this.chatLabel = chatLabel
            // The terms row is shown only for a non-empty terms URL.
            hasTermsPage = !settingsResponse?.general1?.website_terms_conditions_page_url.isNullOrEmpty()
            languageSelectionEnabled = showLanguage
            selectedLanguage = currentLanguage
            hasMultisiteStores = hasMultisite
            this.titleBarType = titleBarType
            this.title = title
            siteLabel = getString(R.string.site)
            siteSummary = ""
            notificationsEnabled = false
            notificationsSummary = ""
            pushNotificationsEnabled = true
            pushNotificationsLabel = getString(R.string.push_notifications)
            notificationsLabel = getString(R.string.notifications)
            languageLabel = getString(R.string.language)
            termsLabel = getString(R.string.terms_condition)
        }
        (binding as SettingsBinding).settingsView.setState(settingsState)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SettingsBinding {
        // The layout is inflated without attaching it to container. The root must be a
        // RelativeLayout for the cast on return.
        val rootView = inflater.inflate(R.layout.fragment_settings_compose, container, false)
        // A missing settings_view fails at once with the resource name in the message, before the
        // binding is built.
        val settingsView = rootView.findViewById<AMSSettingViewCompose>(R.id.settings_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.settings_view)}"
            )
        return SettingsBinding(rootView as RelativeLayout, settingsView)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * The presenter is an ApiRepository built on the CMS API from RepositoryProvider.
     */
    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())

    override fun openSupportPage() {
        openFragment(ChatWebViewFragment())
    }

    override fun openPostPage() {
        // fromBottom is false here, and postTitle is passed only when a non-empty chat label was
        // found.
        val postFragment: Fragment = ChatWebViewFragment()
        val args = Bundle()
        args.putBoolean("fromBottom", false)
        if (postTitle.isNotEmpty()) {
            args.putString("postTitle", postTitle)
        }
        postFragment.arguments = args
        openFragment(postFragment)
    }

    override fun openLanguagePage() {
        openFragment(LanguageFragment())
    }

    override fun openTermsPage() {
        val webPageFragment = SimpleWebViewFragment()
        val bundle = Bundle()
        val termsUrl = settingsResponse?.general1?.website_terms_conditions_page_url
        // The URL is read from the stored response when the entry is tapped and is passed under
        // the "url" key.
        bundle.putString("url", termsUrl!!)
        webPageFragment.arguments = bundle
        openFragment(webPageFragment)
    }

    override fun onTitleBarClick(type: AMSTitleBar.LeftButton) {
        handleLeftButton(type, this)
    }

    override fun openMenuPage() {
        // Opens MultiSiteFragment with both fromBottom and fromStart false.
        val menuFragment: Fragment = MultiSiteFragment()
        val args = Bundle()
        args.putBoolean("fromBottom", false)
        args.putBoolean("fromStart", false)
        menuFragment.arguments = args
        openFragment(menuFragment)
    }

    override fun onReady() {

    }

    override fun openNotificationSettings() {
        val context = requireContext()
        val intent = Intent()
        // From API 26 the app's own notification settings screen opens; older versions open the
        // app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + context.packageName)
        }
        context.startActivity(intent)
    }

    /** The language feature's default language code ("" when none), its title stored as defLanguageTitle. */
    private fun getDefaultLanguage(): String {
        // Takes the first language with is_default 1; if there is none, or the path is null, the
        // result is "".
        val language = settingsResponse?.billing?.subscription_add_ons?.language_support_feature?.data?.languages
            ?.firstOrNull { it.is_default == 1 } ?: return ""
        // Saves the default language's name under defLanguageTitle as a side effect, which the
        // language fallback in onViewCreated reads back.
        language.language_name?.let { PreferenceUtils.putString(requireContext(), it, "defLanguageTitle") }
        return language.language_code.orEmpty()
    }

    /** Shown again after a screen on top closes (the language pick): the state is worked out again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onViewCreated(requireView(), null)
    }

    override fun onResume() {
        super.onResume()
        // Only isOnline is refreshed here; the other fields keep the values from the last full
        // build.
        settingsState.isOnline = AppLogger.isOnline(requireContext())
        (binding as SettingsBinding).settingsView.setState(settingsState)
    }
}
