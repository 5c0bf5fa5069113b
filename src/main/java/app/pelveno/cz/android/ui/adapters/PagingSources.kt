package app.pelveno.cz.android.ui.adapters

import android.app.Activity
import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.pelveno.cz.android.network.response.GetAllPagesResponseList
import app.pelveno.cz.android.network.response.Tags
import core.SettingsStore
import listener.PagingListener
import repository.ApiRepository
import repository.GetAllPostsQueryCall
import repository.GetAllTagsQueryCall

/**
 * Pages through posts with the filters as query, adding page and per_page; the master token comes
 * from SettingsStore. The key is the offset of the page's first item, so a first load of three
 * pages' size and the later loads of one page's size ask for the pages that follow each other.
 * An empty page ends the list.
 */
class PostPagingSource(
    private val repository: ApiRepository,
    private val filters: HashMap<String, String>,
    private val listener: PagingListener
) : PagingSource<Int, GetAllPagesResponseList>() {

    override fun getRefreshKey(state: PagingState<Int, GetAllPagesResponseList>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetAllPagesResponseList> = try {
        val offset = params.key ?: 0
        val page = offset / params.loadSize + 1
        val query = HashMap(filters).apply { put("page", "$page"); put("per_page", "${params.loadSize}") }
        val items = GetAllPostsQueryCall(repository, SettingsStore.instance.masterToken ?: "", query).execute().data.orEmpty()
        listener.onPageLoaded(page, items.size)
        LoadResult.Page(items, if (offset == 0) null else offset - params.loadSize, if (items.isEmpty()) null else offset + params.loadSize)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}

/**
 * Pages through tags like PostPagingSource, with the master token stored in the preferences.
 */
class TagspagingSource(
    private val repository: ApiRepository,
    private val filters: HashMap<String, String>,
    private val listener: PagingListener,
    private val context: Context
) : PagingSource<Int, Tags>() {

    override fun getRefreshKey(state: PagingState<Int, Tags>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Tags> = try {
        val offset = params.key ?: 0
        val page = offset / params.loadSize + 1
        val query = HashMap(filters).apply { put("page", "$page"); put("per_page", "${params.loadSize}") }
        val token = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE).getString("masterToken", "0").toString()
        val items = GetAllTagsQueryCall(repository, token, query).execute().data.orEmpty()
        listener.onPageLoaded(page, items.size)
        LoadResult.Page(items, if (offset == 0) null else offset - params.loadSize, if (items.isEmpty()) null else offset + params.loadSize)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
