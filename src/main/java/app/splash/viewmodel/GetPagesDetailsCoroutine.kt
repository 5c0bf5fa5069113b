/*
 * Fetches one page's details by id with the token and posts the ApiResult to pageDetailsLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetPagesDetailsCall

suspend fun SplashViewModel.getPagesDetailsCoroutine(id: String, apiToken: String) {
    pageDetailsLiveData.postValue(BasePresenter.execute { GetPagesDetailsCall(repository, id, apiToken).execute() })
}
