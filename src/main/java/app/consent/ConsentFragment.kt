/*
 * Shows a consent screen built from cached settings and sends the user on after they accept. When
 * the view is created it reads consent_form_feature through SettingsStore and picks the full or
 * the simple builder. Both builders fill a ConsentFormData for the consent view, which reports
 * back through the ConsentListener callbacks onAccept and closeApp. Accepting records consent in
 * CMS_SHARED_PREFERENCES, then either opens HomeActivity as a new task or pushes LoginFragment,
 * depending on login settings and the stored isLoggedIn flag. Back presses close the app instead
 * of leaving this screen.
 */
package app.consent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.fragment.app.FragmentTransaction
import app.pelveno.cz.android.MainActivity
import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import app.pelveno.cz.android.ui.activities.HomeActivity
import base.BaseFragment
import consent.ConsentFormData
import consent.ConsentListener
import core.RepositoryProvider
import core.SettingsStore
import databinding.ConsentLayoutBinding
import repository.ApiRepository
import app.splash.viewmodel.SplashViewModel

class ConsentFragment : BaseFragment<SplashViewModel, ConsentLayoutBinding, ApiRepository>(),
    ConsentListener {

    /**
     * Builds the ApiRepository named by the third generic parameter, backed by the CMS API client
     * from RepositoryProvider.
     */
    override fun createPresenter(): ApiRepository {
        return ApiRepository(RepositoryProvider.getCmsApi())
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }


    /**
     * Set in onViewCreated and read by onAccept; stays null if loading fails or returns nothing,
     * and then every login check in onAccept is false, so acceptance leads to Home.
     */
    var settings: SettingsResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity?)!!.bottomNavigation().visibility = View.GONE
        // Registered before settings are read, so the consent buttons still reach this fragment
        // when loading fails below.
        binding!!.consentView.setConsentListener(this)

        try {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            // Returning on null leaves the consent view without form data.
            settings = (SettingsStore.instance ?: SettingsStore()).loadSettings(requireContext())
            if (settings == null) return

            val feature = settings?.billing?.subscription_add_ons?.consent_form_feature
            if (feature != null) {
                binding!!.consentView.setConsentListener(this)
                val consentData = feature.data
                // Full form when form_bool is set and a heading exists, otherwise the simple one.
                if(consentData != null && consentData!!.form_bool != 0 && consentData!!.headingText != null) {
                    showConsentForm()
                }else {
                    showSimpleConsentForm()
                }


            }
        } catch (e: Exception) {
            // Also catches exceptions from either builder, for example an empty colors list
            // reached through get(0); the stack trace is printed and the screen stays as it is.
            e.printStackTrace()
        }
    }

    override fun onAccept() {
        val sp = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // Written before any routing, so consent is stored whichever branch runs below.
        sp.edit { putString("consentData", "1") }


        // Check if the login and signup module is disabled through flag.
        if (settings?.general1?.login_settings?.disable_login_signup_module == 1) {
            navigateToHome()
            return
        }

        val isLoggedIn = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getBoolean("isLoggedIn", false)
        // When the user is already logged in, don't present the login flow;
        // go straight to Home.
        if (isLoggedIn) {
            navigateToHome()
            return
        }

        val isLoginFirstScreen = settings?.general1?.login_settings?.is_login_first_screen == 1
        val loginSignUpAllowed = settings?.general1?.login_settings?.guest_browsing_allowed_bool == 0

        // Example: is_login_first_screen 0 and guest_browsing_allowed_bool 0 make
        // loginSignUpAllowed true, so LoginFragment is shown; with guest_browsing_allowed_bool 1
        // the user goes to Home.
        if (isLoginFirstScreen || loginSignUpAllowed) {
            // requireActivity throws once the fragment is detached, so the transaction is skipped
            // in that case.
            if (isAdded) {
                val fragmentManager = requireActivity().supportFragmentManager
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.container, LoginFragment())
                // Keeps this fragment on the back stack, so a back press from LoginFragment brings
                // the consent screen back.
                transaction.addToBackStack(null)
                transaction.commit()
            }
        } else {
            navigateToHome()
        }
    }


    override fun closeApp() {
        // Finishes the host activity and the activities below it in the same task.
        requireActivity().finishAffinity()
    }

    private fun navigateToHome() {
        val intent = Intent(requireActivity(), HomeActivity::class.java)
        // CLEAR_TASK with NEW_TASK clears the task before HomeActivity starts, so back from Home
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The callback is bound to this fragment's lifecycle, so it only takes effect while
            // the fragment is active; enabled as true, it closes the app instead of popping the
            // fragment.
            it.onBackPressedDispatcher?.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            requireActivity().finishAffinity()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ConsentLayoutBinding {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        return ConsentLayoutBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Full consent card path. Reads every field of the consent form data,
     * resolves the background URL via `aws_url + aws_directory + background + image`,
     * and feeds a [ConsentFormData] into the consent view.
     */
    fun showConsentForm() {
        // Reads the settings again instead of using the settings field, and returns without
        // touching the view when the settings or the feature are missing.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = SettingsStore()
        }
        val loadSettings = (SettingsStore.instance ?: SettingsStore()).loadSettings(requireContext()) ?: return
        val feature = loadSettings.billing?.subscription_add_ons?.consent_form_feature ?: return
        val consentData = feature.data

        val formData = ConsentFormData()

        // A null or empty bgImage leaves backgroundUrl unset.
        val bgImage = consentData?.bgImage ?: ""
        if (bgImage.isNotEmpty()) {
            val bg = loadSettings.aws_directory?.consent_screen?.background
            // aws_url + "/" + user_id + "/" + app_id + "/" +
            // <bg_path_from_aws_directory> + <bgImage_filename>.
            formData.backgroundUrl =
                "${loadSettings.aws_url}/${loadSettings.user_id}/${loadSettings.app_id}/${bg}${bgImage}"
        }

        // Missing values fall back to a centre layout and empty texts.
        formData.layout = consentData?.layout ?: "center"
        formData.title = consentData?.headingText ?: ""
        formData.description = consentData?.disclaimerText ?: ""
        formData.acceptButtonText = consentData?.acceptButtonText ?: "Accept"
        formData.closeButtonText = consentData?.closeButtonText ?: "Close"
        // Each colour uses only the first entry of its colors list; the defaults are black text, a
        // black button with white text, and an alpha of 1.
        formData.primaryTextColor = consentData?.primaryTextColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"
        formData.primaryTextAlpha = consentData?.primaryTextColourObject?.app_data?.colors?.get(0)?.alpha ?: 1f
        formData.secondaryTextColor = consentData?.secondaryTextColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"
        formData.secondaryTextAlpha = consentData?.secondaryTextColourObject?.app_data?.colors?.get(0)?.alpha ?: 1f
        formData.buttonBgColor = consentData?.buttonBgColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"
        formData.buttonBgAlpha = consentData?.buttonBgColourObject?.app_data?.colors?.get(0)?.alpha ?: 1f
        formData.buttonTextColor = consentData?.buttonTextColourObject?.app_data?.colors?.get(0)?.hex ?: "#ffffff"
        formData.buttonTextAlpha = consentData?.buttonTextColourObject?.app_data?.colors?.get(0)?.alpha ?: 1f

        binding!!.consentView.setConsentData(formData)
    }

    /**
     * Simplified fallback. Selected by [onViewCreated] when
     * `consentData.form_bool == 0` OR `headingText == null`.
     */
    fun showSimpleConsentForm() {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = SettingsStore()
        }
        val loadSettings = (SettingsStore.instance ?: SettingsStore()).loadSettings(requireContext()) ?: return
        val feature = loadSettings.billing?.subscription_add_ons?.consent_form_feature ?: return
        val consentData = feature.data

        val formData = ConsentFormData()

        val bgImage = consentData?.bgImage ?: ""
        if (bgImage.isNotEmpty()) {
            val bg = loadSettings.aws_directory?.consent_screen?.background
            formData.backgroundUrl =
                "${loadSettings.aws_url}/${loadSettings.user_id}/${loadSettings.app_id}/${bg}${bgImage}"
        }

        // Layout, button labels and text colours are fixed here; the title and description come
        // from form_title and form_description instead of headingText and disclaimerText.
        formData.layout = "center"
        formData.title = consentData?.form_title ?: ""
        formData.description = consentData?.form_description ?: ""
        formData.acceptButtonText = "Accept"
        formData.closeButtonText = "Close"
        formData.primaryTextColor = "#000000"
        formData.primaryTextAlpha = 1f
        formData.secondaryTextColor = "#000000"
        formData.secondaryTextAlpha = 1f
        // The button background is the only colour read from the settings on this path.
        formData.buttonBgColor = consentData?.buttonBgColourObject?.app_data?.colors?.get(0)?.hex ?: "#000000"

        binding!!.consentView.setConsentData(formData)
    }

}
