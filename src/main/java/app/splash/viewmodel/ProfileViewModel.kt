package app.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pelveno.cz.android.network.models.userProfile.ProfileData
import base.BasePresenter
import core.ApiResult
import core.SettingsStore
import kotlinx.coroutines.launch
import repository.LoginRepository
import repository.ProfileRepository

/** The profile screens' calls through ProfileRepository, each answered in its LiveData. */
class ProfileViewModel(private val repository: ProfileRepository) : ViewModel() {
    val changePasswordResult = MutableLiveData<ApiResult<*>>()
    /** Reaches the screen once: a profile view built again gets no earlier logout. */
    val logoutResult = AuthViewModel.Event<ApiResult<*>>()
    val deleteAccountResult = MutableLiveData<ApiResult<*>>()
    val profileResult = MutableLiveData<ApiResult<ProfileData>>()

    private val masterToken get() = SettingsStore.instance.masterToken.orEmpty()

    private fun <T> send(into: MutableLiveData<in ApiResult<T>>, call: suspend () -> T) {
        viewModelScope.launch { into.value = BasePresenter.execute(call) }
    }

    /** language is the app's current language; the change-password call does not send it. */
    fun changePassword(data: HashMap<String, String>, accessToken: String, language: String) =
        send(changePasswordResult) { repository.changePassword(accessToken, masterToken, data) }

    fun logout() = send(logoutResult) { repository.logoutUser(masterToken) }

    /** The back end has no delete-account endpoint: this ends the session there, as logout does. */
    fun deleteAccount() = send(deleteAccountResult) { repository.logoutUser(masterToken) }

    fun loadProfile(accessToken: String) =
        send(profileResult) { LoginRepository(repository.apiInterface).getUserProfile(accessToken, masterToken) }
}
