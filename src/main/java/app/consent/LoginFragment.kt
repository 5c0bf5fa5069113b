/*
 * Runs the login screen: three buttons send the sign-in, registration or lost-password request
 * through send, which runs the call on the view's lifecycle scope and routes the result. Sign-in
 * and registration both end in storeSession, which writes the session, fetches the profile, raises
 * loginChanged and leaves the screen. The lost-password call only shows its message. The master
 * token is read once, when the view is created, from SettingsStore first and from the preferences
 * otherwise.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.pelveno.cz.android.MainActivity
import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.models.login.LoginData
import app.splash.viewmodel.AuthViewModel
import base.BasePresenter
import com.google.gson.Gson
import core.ApiResult
import core.RepositoryProvider
import core.SettingsStore
import kotlinx.coroutines.launch
import prefs.PreferenceUtils
import repository.LoginRepository

/**
 * Sign-in with email and password, registration and the lost-password mail, through
 * LoginRepository. A session is stored under login_data and isLoggedIn.
 */
class LoginFragment : Fragment() {

    /**
     * The repository is built with the fragment, before any view exists.
     */
    private val repository = LoginRepository(RepositoryProvider.getCmsApi())
    /**
     * The view model is scoped to the activity, so loginChanged and bottomBarVisible reach the
     * activity's observers and outlive this screen.
     */
    private val authViewModel: AuthViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val email = view.findViewById<EditText>(R.id.email)
        val password = view.findViewById<EditText>(R.id.password)
        val token = SettingsStore.instance.masterToken ?: PreferenceUtils.getPreference(requireContext(), "masterToken")
        view.findViewById<View>(R.id.btnLogin).setOnClickListener {
            // The field values are read when the button is tapped, not when the listener is set.
            send({ repository.login(token, hashMapOf("email_address" to email.text.toString(), "password" to password.text.toString())) }) { storeSession(it, token) }
        }
        view.findViewById<View>(R.id.btnRegister).setOnClickListener {
            send({ repository.register(token, email.text.toString(), password.text.toString()) }) { storeSession(it, token) }
        }
        view.findViewById<View>(R.id.btnForgot).setOnClickListener {
            // Only the message of the answer is passed on, so a success here just shows that text.
            send({ repository.forgotPassword(token, email.text.toString()).message }) { showMessage(it) }
        }
    }

    /** The bottom bar that opening login hid is back when login closes. */
    override fun onDestroyView() {
        super.onDestroyView()
        authViewModel.bottomBarVisible.value = true
    }

    /**
     * An ApiResultError result carries the data and goes to onSuccess. A Failure shows the error
     * body's message, and any other result shows "No connection". The coroutine is cancelled with
     * the view.
     */
    private fun <T> send(call: suspend () -> T, onSuccess: suspend (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = BasePresenter.execute(call)) {
                is ApiResult.ApiResultError -> onSuccess(result.data)
                is ApiResult.Failure -> showMessage(result.errorBody?.message)
                else -> showMessage("No connection")
            }
        }
    }

    private fun showMessage(message: String?) {
        // The view can be gone by the time a call finishes, and then the message is dropped.
        view?.findViewById<TextView>(R.id.message)?.text = message
    }

    /**
     * Stores the session and the user's profile, tells the screens (loginChanged), and returns: to
     * the start, which goes on to Home, or to the screen below.
     */
    private suspend fun storeSession(data: LoginData, token: String) {
        // apply writes to disk in the background, and the in-memory preferences change at once.
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("login_data", Gson().toJson(data)).putBoolean("isLoggedIn", true).apply()
        // The profile is fetched with the new access token (empty when absent) and the master
        // token. A failed fetch is ignored, and login still completes.
        val profile = BasePresenter.execute { repository.getUserProfile(data.access_token.orEmpty(), token) }
        if (profile is ApiResult.ApiResultError) SettingsStore.saveProfileData(requireContext(), Gson().toJson(profile.data))
        // loginChanged is raised before the screen is left, so observers hear it even if this view
        // goes away next.
        authViewModel.loginChanged.value = true
        (activity as? MainActivity)?.openHome() ?: parentFragmentManager.popBackStack()
    }
}
