package app.pelveno.cz.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.ConsentFragment
import app.consent.GettingStartedFragment
import app.consent.MultiSiteFragment
import app.consent.UpdateFragment
import app.crashreport.BinaryImageParser
import app.crashreport.CursorMapper
import app.pelveno.cz.android.ui.activities.HomeActivity
import app.splash.viewmodel.SplashViewModel
import com.google.gson.Gson
import constants.AppConstants
import core.ApiResult
import core.RepositoryProvider
import core.SettingsStore
import io.sentry.Sentry
import prefs.PreferenceUtils
import repository.ApiRepository
import utils.isMultiSiteOn

/**
 * The launcher: getting started until it is skipped, then the master token and the settings,
 * then the store picker (until a store is picked), the update check, and consent or Home.
 */
class MainActivity : FragmentActivity() {

    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        status = findViewById(R.id.status)
        if (AppConstants.BASE_URL.isEmpty()) AppConstants.BASE_URL = getString(R.string.base_url)
        // The store picked in the site picker, if any: its token and settings are loaded.
        if (PreferenceUtils.getPreference(this, "client_id") != "0") {
            AppConstants.clientId = PreferenceUtils.getPreference(this, "client_id")
            AppConstants.clientSecret = PreferenceUtils.getPreference(this, "client_secret")
        }
        // the error-reporting scope gets the client id and code version tags and the app info
        Sentry.configureScope(CursorMapper(2), BinaryImageParser(0))
        if (savedInstanceState != null) return
        if (PreferenceUtils.getPreference(this, AppConstants.PREF_KEY) != AppConstants.PREF_VALUE) {
            show(GettingStartedFragment())
            return
        }
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SplashViewModel(ApiRepository(RepositoryProvider.getCmsApi())) as T
        })[SplashViewModel::class.java]
        viewModel.masterTokenLiveData.observe(this) { result ->
            if (result is ApiResult.ApiResultError && result.data.token != null) {
                PreferenceUtils.putString(this, result.data.token, "masterToken")
                SettingsStore.instance.masterToken = result.data.token
                viewModel.loadSettings(result.data.token)
            } else showError(result)
        }
        viewModel.settingsLiveData.observe(this) { result ->
            if (result is ApiResult.ApiResultError) {
                PreferenceUtils.putString(this, Gson().toJson(result.data), "settingsData")
                SettingsStore.instance.settings = result.data
                // The store picker first, until a store is picked; picking one restarts the start.
                if (isMultiSiteOn(result.data) && PreferenceUtils.getPreference(this, "multiSite") != "1") {
                    show(MultiSiteFragment().apply { arguments = bundleOf("fromStart" to true) })
                } else show(UpdateFragment())
            } else showError(result)
        }
        viewModel.loadToken()
    }

    private fun showError(result: ApiResult<*>) {
        status.text = if (result is ApiResult.Failure) "Error ${result.code}: ${result.errorBody?.message}" else "No connection"
    }

    private fun show(fragment: Fragment) {
        status.visibility = View.GONE
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** After the update check: consent while the settings ask for it and it is not given yet, else Home. */
    fun openHome() {
        val consent = SettingsStore.instance.settings?.billing?.subscription_add_ons?.consent_form_feature
        if (consent != null && PreferenceUtils.getPreference(this, "consentData") != "1") {
            show(ConsentFragment())
        } else {
            // As consent opens it: clearing the task means Back from Home cannot return to the start.
            startActivity(Intent(this, HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
    }

    fun bottomNavigation(): View = findViewById(R.id.bottom_navigation)
}
