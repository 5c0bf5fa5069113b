/*
 * Fetches every page with the given token and posts the ApiResult to allPagesLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetAllPagesCall

suspend fun SplashViewModel.getAllPagesCoroutine(apiToken: String) {
    allPagesLiveData.postValue(BasePresenter.execute { GetAllPagesCall(repository, apiToken).execute() })
}
