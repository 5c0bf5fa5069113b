/*
 * Shows a change-password form, sends the old and new password through ProfileViewModel, and
 * reacts to the result. The form view is bound to a ChangePasswordUiModel whose handler is this
 * fragment. submitPasswordChange hides the keyboard, shows the progress bar and starts the request
 * with the stored access token. The changePasswordResult observer hides the bar again and either
 * shows a message, closes the screen, or flags an expired session on the activity-scoped
 * AuthViewModel. inflateBinding builds the binding by hand, and onViewCreated and
 * submitPasswordChange cast it back.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.models.login.LoginData
import app.pelveno.cz.android.network.models.userProfile.ProfileData
import app.splash.viewmodel.AuthViewModel
import app.splash.viewmodel.ProfileViewModel
import b6.ChangePasswordBinding
import core.ApiResult
import core.SettingsStore
import com.appmysite.baselibrary.changePassword.AMSChangePasswordView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import v7.ChangePasswordUiModel
import v7.TitleBarActionHandler
import base.BaseFragment
import repository.ProfileRepository
import core.RepositoryProvider
import constants.AppConstants

class ChangePasswordFragment : BaseFragment<ProfileViewModel, ChangePasswordBinding, ProfileRepository>(),
    TitleBarActionHandler {

    /**
     * The casts of viewModel below assume this class; any other view model class makes them throw
     * ClassCastException.
     */
    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    /**
     * Owner, extras and factory all come from the activity, so this is the activity's
     * AuthViewModel instance, and a sessionExpired change made here reaches observers scoped to
     * the activity.
     */
    private val authViewModel: AuthViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding as ChangePasswordBinding
        // Setting this fragment as amsTitleBarHandler routes title-bar actions back to
        // onTitleBarAction.
        val ui = ChangePasswordUiModel().apply {
            amsTitleBarHandler = this@ChangePasswordFragment

            title = getString(R.string.title_change_password)

            oldPasswordLabel = getString(R.string.old_password)
            oldPasswordError = getString(R.string.enter_old_password_error)

            newPasswordLabel = getString(R.string.new_password)
            newPasswordError = getString(R.string.new_password_error)
            // The 8 fills the length placeholder of the message and has to stay equal to
            // passwordLength below, or the message will state a different rule than the one
            // applied.
            invalidLengthMessage = getString(R.string.invalid_password_length, 8)
            oldNewSameError = getString(R.string.old_new_same_password_error)

            reenterPasswordLabel = getString(R.string.re_enter_new_password)
            reenterPasswordError = getString(R.string.re_enter_password_error)
            passwordsMismatch = getString(R.string.passwords_did_not_match)

            saveLabel = getString(R.string.save)
            // Minimum length handed to the form view, paired with the number in
            // invalidLengthMessage.
            passwordLength = 8
        }

        binding.changePasswordView.bind(
            ui = ui
        )

        (viewModel as ProfileViewModel).changePasswordResult.observe(viewLifecycleOwner) { result ->
            (binding as ChangePasswordBinding).progressBar.visibility = View.GONE
            // Every result hides the progress bar first, including results that fall into the
            // empty else branch. The observer is tied to viewLifecycleOwner, so it stops when the
            // view is destroyed.
            when (result) {
                is ApiResult.ApiResultError -> {
                    (result.data as ProfileData).message?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                        closeFragment(this)
                    }
                }

                is ApiResult.Failure -> {
                    // On 401 the fragment is closed before sessionExpired is set, so the activity
                    // reacts after this screen has been asked to leave.
                    if (result.code == 401) {
                        // Session expired: leave the screen and notify the activity's view model
                        closeFragment(this)
                        authViewModel.sessionExpired.value = true
                    } else {
                        // Other failures keep the screen open and show a toast only when the error
                        // body carries a message.
                        result.errorBody?.message?.let {
                            Toast.makeText(
                                requireContext(),
                                it, Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }

                else -> {}
            }
        }
    }


    override fun onTitleBarAction(action: AMSTitleBar.LeftButton) {
        // Delegates to handleLeftButton in the base class, passing this fragment.
        handleLeftButton(action, this)
    }


    companion object {

        /**
         * Passed as the flags argument of hideSoftInputFromWindow, where 0 means no flags.
         */
        private const val defaultIndex = 0
    }

    override fun submitPasswordChange(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        // The keyboard is hidden only while the fragment has both a view, for the window token,
        // and an activity.
        view?.let {
            activity?.let { context ->
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(
                        it.windowToken,
                        defaultIndex
                    )
            }
        }


        // confirmPassword is not part of the request; only old_password and new_password are sent.
        // With no stored login data the request is still made, using the fallback token.
        val userData: LoginData? = SettingsStore.getLoginData(requireContext())
        (binding as ChangePasswordBinding).progressBar.visibility = View.VISIBLE
        (viewModel as ProfileViewModel).changePassword(
            data = hashMapOf(Pair("old_password", oldPassword), Pair("new_password", newPassword)),
            accessToken = userData?.access_token ?: "",
            language = AppConstants.language
        )
    }

    /**
     * Create binding for ChangePasswordFragment
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ChangePasswordBinding {
        // attachToRoot is false, so the caller places the view itself.
        val view = inflater.inflate(R.layout.fragment_change_password, parent, false)

        // A missing child view fails right away, and the message names the resource ID instead of
        // giving a bare null.
        val changePasswordView =
            view.findViewById<AMSChangePasswordView>(R.id.change_password_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            R.id.change_password_view
                        )
                    }"
                )

        val progressBar =
            view.findViewById<ProgressBar>(R.id.progress_bar)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            R.id.progress_bar
                        )
                    }"
                )

        // The root cast fails with ClassCastException if the layout's root is not a
        // RelativeLayout.
        return ChangePasswordBinding(
            rootView = view as RelativeLayout,
            changePasswordView = changePasswordView,
            progressBar = progressBar
        )
    }

    override fun createPresenter(): ProfileRepository {
        // The repository is built over the CMS API instance supplied by RepositoryProvider.
        val api = RepositoryProvider.getCmsApi()
        return ProfileRepository(api)
    }
}
