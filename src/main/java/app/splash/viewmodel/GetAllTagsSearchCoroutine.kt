/*
 * Runs a tag search with the token and filter map, then posts the resulting ApiResult to
 * tagsSearchLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetAllTagsSearchCall

suspend fun SplashViewModel.getAllTagsSearchCoroutine(apiToken: String,  filters: MutableMap<String, String>) {
    tagsSearchLiveData.postValue(BasePresenter.execute { GetAllTagsSearchCall(repository, apiToken, filters).execute() })
}
