/*
 * Fetches settings with the given token and posts the ApiResult to settingsLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetSettingsCall

suspend fun SplashViewModel.getSettingsCoroutine(apiToken: String) {
    settingsLiveData.postValue(BasePresenter.execute { GetSettingsCall(repository, apiToken).execute() })
}
