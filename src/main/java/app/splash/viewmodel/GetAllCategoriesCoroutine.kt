/*
 * Fetches all categories with the given token and posts the resulting ApiResult to
 * categoriesLiveData.
 */
package app.splash.viewmodel

import base.BasePresenter
import repository.GetAllCategoriesCall

suspend fun SplashViewModel.getAllCategoriesCoroutine(apiToken: String) {
    categoriesLiveData.postValue(BasePresenter.execute { GetAllCategoriesCall(repository, apiToken).execute() })
}
