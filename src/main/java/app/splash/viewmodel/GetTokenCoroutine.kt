/*
 * Requests a master token, taking no token itself, and posts the ApiResult to masterTokenLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetTokenCall

suspend fun SplashViewModel.getTokenCoroutine() {
    masterTokenLiveData.postValue(BasePresenter.execute { GetTokenCall(repository).execute() })
}
