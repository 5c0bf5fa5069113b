/*
 * Fetches one post's details by id with the token and posts the ApiResult to postDetailsLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetPostDetailsCall

suspend fun SplashViewModel.getPostDetailsCoroutine(id: String, apiToken: String) {
    postDetailsLiveData.postValue(BasePresenter.execute { GetPostDetailsCall(repository, id, apiToken).execute() })
}
