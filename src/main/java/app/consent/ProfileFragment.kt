/*
 * Shows the profile screen: a title bar plus a Compose body built from a ProfileUiState that
 * bindProfileUi fills from the cached settings, the stored profile and the login preference.
 * onViewCreated loads the settings first, binds once, then asks the view model for a fresh profile
 * when a session is stored. Observers on this fragment's view model and on the activity-scoped
 * AuthViewModel call bindProfileUi again after a profile is saved, after login or profile changes
 * and after a logout request, so each refresh rebuilds the whole state from stored data. Taps in
 * the Compose content come back through the AMSProfileViewListener overrides, which open other
 * fragments or show confirm sheets wired to the logout and delete actions.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import app.pelveno.cz.android.ui.activities.HomeActivity
import app.splash.viewmodel.AuthViewModel
import app.splash.viewmodel.ProfileViewModel
import base.BaseFragment
import bindings.ProfileBinding
import bottomsheet.ConfirmBottomSheet
import bottomsheet.ConfirmSheetConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import prefs.PreferenceUtils
import profile.AMSProfileViewListener
import profile.DeleteAccountAction
import profile.LogoutAction
import profile.ProfileContent
import profile.ProfileTitleBarListener
import profile.ProfileUiState
import core.ApiResult.ApiResultError
import core.RepositoryProvider
import core.SettingsStore
import repository.ProfileRepository
import utils.hasStoredSession
import utils.isLoginDisabled

/**
 * Also acts as the listener that ProfileContent calls, because bindProfileUi passes this fragment
 * as uiState.listener.
 */
class ProfileFragment : BaseFragment<ProfileViewModel, ProfileBinding, ProfileRepository>(),
    AMSProfileViewListener {

    // Activity-scoped view model shared with the other screens
    private val settingsViewModel: AuthViewModel by activityViewModels()

    /**
     * Null until onViewCreated loads it, and it may stay null if nothing is stored; every read
     * below goes through safe calls, so a null here acts like a missing flag.
     */
    private var settingsResponse: SettingsResponse? = null

    companion object {
        const val defaultCode = 0
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun createPresenter(): ProfileRepository {
        return ProfileRepository(RepositoryProvider.getCmsApi())
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ProfileBinding {
        return ProfileBinding.inflate(inflater, container, false)
    }

    override fun onTitleBarAction(item: AMSTitleBar.LeftButton) {
        handleLeftButton(item, this)
    }

    // -------------------------------------------------------------------------
    // AMSProfileViewListener Compose actions
    // -------------------------------------------------------------------------
    override fun openOrders() { openFragment(OrdersFragment()) }
    override fun openAddresses() { openFragment(ChatWebViewFragment()) }
    override fun openWishlist() { openFragment(ChangePasswordFragment()) }
    override fun openRewards() { openFragment(SettingsFragment()) }
    override fun openChat() {}
    override fun openPoints() {}
    override fun onEmptyAction() {}

    /**
     * The check is "not equal to 1", so a null settings object or a missing flag still lets the
     * login screen open; only a value of exactly 1 blocks it.
     */
    override fun openLogin() {
        // Login screen is only reachable when the login/signup module is not disabled
        if (settingsResponse?.general1?.login_settings?.disable_login_signup_module != 1) {
            // The shared bottom bar flag lives in the activity-scoped view model, so hiding it
            // here affects the host screen, not just this fragment.
            settingsViewModel.bottomBarVisible.value = false
            openFragment(LoginFragment())
        }
    }

    override fun showLogoutSheet(action: LogoutAction) {
        val bottomSheet = ConfirmBottomSheet()
        // The "bottom_sheet" argument tells the shared ConfirmBottomSheet which flow it serves,
        // "logout" here and "delete" in the delete sheet.
        bottomSheet.arguments = Bundle().apply { putString("bottom_sheet", "logout") }
        bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)
        bottomSheet.config = ConfirmSheetConfig().apply {
            title = getString(R.string.logout_title)
            message = getString(R.string.want_to_logout)
            negativeText = getString(R.string.cancel)
            positiveText = getString(R.string.ok)
        }
        // The listener receives this fragment together with the LogoutAction supplied by the
        // caller, so confirming in the sheet runs that action.
        bottomSheet.listener = LogoutConfirmListener(
            fragment = this,
            onLogoutClick = action
        )
    }

    override fun showDeleteAccountSheet(action: DeleteAccountAction) {
        val bottomSheet = ConfirmBottomSheet()
        bottomSheet.arguments = Bundle().apply { putString("bottom_sheet", "delete") }
        bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)
        bottomSheet.config = ConfirmSheetConfig().apply {
            title = getString(R.string._deleteAccount)
            message = getString(R.string._deletemessage)
            negativeText = getString(R.string.cancel)
            positiveText = getString(R.string.delete)
        }
        bottomSheet.listener = DeleteConfirmListener(
            fragment = this,
            onDeleteClick = action
        )
    }

    /**
     * Builds a fresh ProfileUiState on each call and pushes it into the title bar, the Compose
     * view and the version label; it is safe to repeat, which the observers rely on.
     */
    private fun bindProfileUi() {
        val userProfile = SettingsStore.getProfileData(requireContext())?.user
        // A missing argument counts as false, which gives a BACK button; with fromBottom true, the
        // button is MENU when HomeActivity reports its menu enabled, otherwise NONE.
        val fromBottom  = arguments?.getBoolean("fromBottom") ?: false
        val leftButton  = if (fromBottom) {
            // This cast assumes the fragment is hosted by HomeActivity whenever fromBottom is
            // true.
            val h = requireActivity() as HomeActivity
            if (h.isMenuEnabled()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
        } else AMSTitleBar.LeftButton.BACK

        binding.apply {

            val uiState = ProfileUiState().apply {
                listener            = this@ProfileFragment
                this.leftButton     = leftButton
                // The raw disable flag, possibly null, is handed to isLoginDisabled, whose result
                // decides whether the login entry is shown.
                showLogin           = !isLoginDisabled(settingsResponse?.general1?.login_settings?.disable_login_signup_module)
                isLoggedIn          = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
                hasStoredSession    = hasStoredSession(requireContext())
                showRewards         = false
                showOrders          = false
                showAddresses       = false
                // Only a registerType of 0 counts as an email account; a missing profile gives
                // false.
                isEmailAccount      = userProfile?.registerType == 0
                title               = getString(R.string.profile_title_bar)
                guestName           = getString(R.string.guest)
                loginLabel          = getString(R.string.login)
                // Both parts fall back to empty strings, so with no stored profile fullName
                // becomes a single space rather than null.
                fullName            = "${userProfile?.firstName.orEmpty()} ${userProfile?.lastName.orEmpty()}"
                email               = userProfile?.email_address.orEmpty()
                rewardsLabel        = getString(R.string.rewards)
                points              = "250 pts"
                wishlistLabel       = getString(R.string.wishlist)
                ordersLabel         = getString(R.string.orders)
                addressLabel        = getString(R.string.address)
                changePasswordLabel = getString(R.string.title_change_password)
                logoutLabel         = getString(R.string.logout)
                deleteAccountLabel  = getString(R.string._deleteAccount)
                settingsLabel       = getString(R.string.settings)
                chatLabel           = getString(R.string.chat_with_us)
                avatarUrl           = ""
                version             = "Version 1.1.16"
            }

            // ── Header ──────────────────────────────────────────────────────
            profileView.titleBar.apply {
                setTitleBarHeading(uiState.title)
                setLeftButton(uiState.leftButton)
                // The title bar listener gets the same uiState object, so its button handling sees
                // the leftButton and listener chosen above.
                setTitleBarListener(ProfileTitleBarListener(uiState))
            }

            // ── Compose body ─────────────────────────────────────────────────
            profileView.composeView.setContent {
                ProfileContent(profileView, uiState)
            }

            // ── Version ──────────────────────────────────────────────────────
            profileView.tvVersionName.text = uiState.version

        } // end apply
    } // end bindProfileUi()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bindProfileUi, which reads settingsResponse for the login and guest
        // flags.
        settingsResponse = SettingsStore.instance.loadSettings(requireContext())

        bindProfileUi()
        // The stored profile is refreshed from the back end while a session is stored.
        if (hasStoredSession(requireContext())) viewModel.loadProfile(SettingsStore.getLoginData(requireContext())?.access_token.orEmpty())

        // ── Logout result ─────────────────────────────────────────────────────
        viewModel.logoutResult.observe(viewLifecycleOwner) { result ->
            if (result is ApiResultError) {
                // Hiding the progress bar comes first, so it is cleared whether or not the login
                // screen then opens.
                binding.progressBar.visibility = View.GONE
                settingsViewModel.loggedOut.value = true
                // As in openLogin, only a value of exactly 1 counts; null settings or a missing
                // flag send the user to LoginFragment.
                if (settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool != 1) {
                    openFragment(LoginFragment())
                }
            }
        }

        viewModel.deleteAccountResult.observe(viewLifecycleOwner) { result ->
            if (result is ApiResultError) {
                binding.progressBar.visibility = View.GONE
            }
        }

        // ── Profile data result ──────────────────────────────────────────────
        viewModel.profileResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResultError -> {
                    // Only a result that carries a user is saved and rebound, so an empty user
                    // leaves the stored profile and the screen unchanged.
                    val profileData = result.data.user
                    if (profileData != null) {
                        SettingsStore.saveProfileData(
                            requireContext(), Gson().toJson(result.data) // the whole ProfileData, as getProfileData reads it
                        )
                        // Rebinding reads the profile back from SettingsStore, so the name and
                        // email shown come from what was just saved.
                        bindProfileUi()
                    }
                }
                else -> {}
            }
        }

        // Login and profile changes signalled through the shared view model trigger a full rebind,
        // so state set on another screen shows up here.
        settingsViewModel.loginChanged.observe(viewLifecycleOwner) { bindProfileUi() }
        settingsViewModel.profileChanged.observe(viewLifecycleOwner) { bindProfileUi() }

        // Handle Logout/Login Changes
        settingsViewModel.logoutRequested.observe(viewLifecycleOwner) {
            // The three stored entries are removed before the screen is chosen, so a rebind in
            // guest mode finds no profile to show.
            PreferenceUtils.remove(requireContext(), "isLoggedIn")
            PreferenceUtils.remove(requireContext(), "login_data")
            PreferenceUtils.remove(requireContext(), "user_profile_data")

            // When guest browsing is allowed the screen stays and rebinds as a guest; otherwise,
            // including when the flag is null, the login screen opens.
            if (settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool != 1) {
                openFragment(LoginFragment())
            } else bindProfileUi()
        }
    }

}
