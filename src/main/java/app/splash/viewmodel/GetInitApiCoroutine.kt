/*
 * Runs the init call with the given token and posts its ApiResult to initApiLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetInitApiCall

suspend fun SplashViewModel.getInitApiCoroutine(apiToken: String) {
    initApiLiveData.postValue(BasePresenter.execute { GetInitApiCall(repository, apiToken).execute() })
}
