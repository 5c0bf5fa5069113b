/*
 * Lists the languages from the cached settings, marks the current one with a check, and stores the
 * picked one before closing. The rows come from the language support feature of the stored
 * settings, and the stored languageName decides which row gets the mark.
 */
package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.pelveno.cz.android.R
import app.splash.viewmodel.SplashViewModel
import base.BaseFragment
import constants.AppConstants
import core.RepositoryProvider
import core.SettingsStore
import databinding.ListScreenBinding
import prefs.PreferenceUtils
import repository.ApiRepository
import titlebar.AMSTitleBarListener

/**
 * The languages of the settings' language feature; picking one stores languageName (its code)
 * and languageTitle (its name), which SettingsFragment shows, and goes back.
 */
class LanguageFragment : BaseFragment<SplashViewModel, ListScreenBinding, ApiRepository>() {

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
    /**
     * The binding wraps a fresh LinearLayout instead of inflating a layout, and the rows are added
     * to it in code.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = ListScreenBinding(LinearLayout(inflater.context))
    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.language))
        // The handler is invoked as a function with each title bar event.
        val onTitleBar = TitleBarClickHandler(this)
        binding.titleBar.setTitleBarListener(AMSTitleBarListener { onTitleBar(it) })
        val current = PreferenceUtils.getPreference(requireContext(), "languageName")
        val languages = SettingsStore.instance.loadSettings(requireContext())
            ?.billing?.subscription_add_ons?.language_support_feature?.data?.languages.orEmpty()
        for (language in languages) {
            // A language without a code is skipped. A missing name falls back to the code, so "de"
            // with no name shows as "de".
            val code = language.language_code ?: continue
            val title = language.language_name ?: code
            // For example, with "cs" stored as languageName, a row named "Czech" reads "Czech ✓".
            binding.addRow(if (code == current) "$title ✓" else title) {
                PreferenceUtils.putString(requireContext(), code, "languageName")
                PreferenceUtils.putString(requireContext(), title, "languageTitle")
                // AppConstants.language is set as well as the stored preference.
                AppConstants.language = code
                closeFragment(this)
            }
        }
    }
}
