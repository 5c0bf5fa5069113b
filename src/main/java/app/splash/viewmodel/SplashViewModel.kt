/*
 * Keeps network results as LiveData and serves two paged lists built over one shared repository.
 * The public load methods launch in viewModelScope and call the suspend extensions, and each
 * extension posts an ApiResult to its own LiveData, so observers receive it on the main thread.
 * postsFlow and tagsFlow build paging sources lazily from the mutable filters, pagingListener and
 * appContext. cachedIn keeps loaded pages for later collectors until the scope ends.
 */
package app.splash.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.pelveno.cz.android.network.response.Categories
import app.pelveno.cz.android.network.response.GetAllPagesResponseList
import app.pelveno.cz.android.network.response.InitApiResponse
import app.pelveno.cz.android.network.response.MasterTokenResponse
import app.pelveno.cz.android.network.response.Tags
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import app.pelveno.cz.android.ui.adapters.PostPagingSource
import app.pelveno.cz.android.ui.adapters.TagspagingSource
import kotlinx.coroutines.launch
import listener.PagingListener
import repository.ApiRepository
import core.ApiResult

class SplashViewModel constructor(val repository: ApiRepository) : ViewModel() {


    /**
     * Must be set before tagsFlow is first collected or refreshed, because its source factory
     * reads this field with !!.
     */
    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null
    val masterTokenLiveData = MutableLiveData<ApiResult<MasterTokenResponse>>()
    val settingsLiveData = MutableLiveData<ApiResult<SettingsResponse>>()

    val initApiLiveData = MutableLiveData<ApiResult<InitApiResponse>>()
    val postDetailsLiveData = MutableLiveData<ApiResult<GetAllPagesResponseList>>()
    val allPagesLiveData = MutableLiveData<ApiResult<List<GetAllPagesResponseList>>>()
    val pageDetailsLiveData = MutableLiveData<ApiResult<GetAllPagesResponseList>>()
    val categoriesLiveData = MutableLiveData<ApiResult<List<Categories>>>()
    val tagsLiveData = MutableLiveData<ApiResult<List<Tags>>>()
    val tagsSearchLiveData = MutableLiveData<ApiResult<List<Tags>>>()

    var pagingListener: PagingListener? = null

    /**
     * Each new paging source gets this map by reference, so in-place edits and reassignment both
     * reach sources created afterwards.
     */
    var filters = hashMapOf<String,String>()

    // Each paging source reads the current filters, listener and context when it is created
    val postsFlow = Pager(
        config = PagingConfig(pageSize = 2),
        pagingSourceFactory = { PostPagingSource(repository, filters, pagingListener!!) }
    ).flow
        .cachedIn(viewModelScope)

    /**
     * Uses the same paging settings as postsFlow: pages of 2 items, with the default initial load
     * of 3 × 2 = 6.
     */
    val tagsFlow = Pager(
        config = PagingConfig(pageSize = 2),
        pagingSourceFactory = { TagspagingSource(repository, filters, pagingListener!!, appContext!!) }
    ).flow
        .cachedIn(viewModelScope)


    /**
     * Returns at once. Each call starts its own coroutine, so overlapping calls may post to
     * settingsLiveData in either order.
     */
    fun loadSettings(masterToken:String): Unit {
        viewModelScope.launch {
            getSettingsCoroutine(masterToken)
        }
    }

    /**
     * The launched coroutine is cancelled when the ViewModel is cleared.
     */
    fun loadToken(): Unit {
        viewModelScope.launch {
            getTokenCoroutine()
        }
    }

    fun getAllPages(masterToken: String) {
        viewModelScope.launch {
            getAllPagesCoroutine(masterToken)
        }
    }

    /**
     * Call this before either flow is collected, because both source factories read pagingListener
     * with !!.
     */
    fun setListener(listener:PagingListener){
        this.pagingListener = listener
    }

}
