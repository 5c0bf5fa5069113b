package repository

import androidx.paging.PagingSource
import app.pelveno.cz.android.network.models.AllAppsModel
import app.pelveno.cz.android.network.response.GetAllPagesResponseList
import app.pelveno.cz.android.ui.adapters.PostPagingSource
import app.pelveno.cz.android.ui.adapters.TagspagingSource
import app.splash.viewmodel.SplashViewModel
import app.splash.viewmodel.getAllCategoriesCoroutine
import app.splash.viewmodel.getAllTagsSearchCoroutine
import app.splash.viewmodel.getInitApiCoroutine
import app.splash.viewmodel.getPagesDetailsCoroutine
import app.splash.viewmodel.getPostDetailsCoroutine
import androidx.test.core.app.ApplicationProvider
import core.ApiResult
import core.RepositoryProvider
import core.SettingsStore
import kotlinx.coroutines.runBlocking
import listener.PagingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.TestCms
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var viewModel: SplashViewModel

    @Before
    fun setUp() {
        TestCms.start()
        viewModel = SplashViewModel(ApiRepository(RepositoryProvider.getCmsApi()))
    }

    private fun token(): String {
        viewModel.loadToken()
        return (awaitValue(viewModel.masterTokenLiveData) as ApiResult.ApiResultError).data.token!!
    }

    private fun <T> data(result: ApiResult<T>): T = (result as ApiResult.ApiResultError<T>).data

    @Test
    fun splashLoadsTokenSettingsAndEveryCall() {
        val token = token()
        viewModel.loadSettings(token)
        assertEquals("1", data(awaitValue(viewModel.settingsLiveData)).app_id)
        viewModel.getAllPages(token)
        assertTrue(data(awaitValue(viewModel.allPagesLiveData)).any { it.status == "draft" })
        runBlocking {
            viewModel.getAllCategoriesCoroutine(token)
            viewModel.getAllTagsSearchCoroutine(token, mutableMapOf("search" to "fit"))
            viewModel.getInitApiCoroutine(token)
            viewModel.getPagesDetailsCoroutine("12", token)
            viewModel.getPostDetailsCoroutine("101", token)
        }
        assertEquals("News", data(awaitValue(viewModel.categoriesLiveData))[0].name)
        assertEquals(listOf("Fitness"), data(awaitValue(viewModel.tagsSearchLiveData)).map { it.name })
        assertTrue(data(awaitValue(viewModel.initApiLiveData)).timestamp!!.isNotEmpty())
        assertEquals("11", data(awaitValue(viewModel.pageDetailsLiveData)).parent)
        assertEquals("Getting started", data(awaitValue(viewModel.postDetailsLiveData)).title)
    }

    @Test
    fun badTokenAndHttpErrorsArriveAsFailure() {
        viewModel.loadSettings("not-a-token")
        val failure = awaitValue(viewModel.settingsLiveData) as ApiResult.Failure
        assertEquals(401, failure.code)
        assertEquals("Invalid token", failure.errorBody?.message)
        runBlocking { viewModel.getPagesDetailsCoroutine("999", token()) }
        assertEquals(404, (awaitValue(viewModel.pageDetailsLiveData) as ApiResult.Failure).code)
    }

    @Test
    fun pagingSourcesPageThroughPostsAndTags() = runBlocking {
        SettingsStore.instance.masterToken = token()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("masterToken", SettingsStore.instance.masterToken).commit()
        val pages = mutableListOf<Int>()
        val listener = object : PagingListener {
            override fun onPageLoaded(page: Int, itemCount: Int) { pages.add(itemCount) }
        }
        val posts = PostPagingSource(viewModel.repository, hashMapOf(), listener)
        val first = posts.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page<Int, GetAllPagesResponseList>
        assertEquals(listOf("101", "102"), first.data.map { it.id })
        val last = posts.load(PagingSource.LoadParams.Append(3, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("105"), last.data.map { it.id })
        val end = posts.load(PagingSource.LoadParams.Append(4, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(null, end.nextKey)
        val tags = TagspagingSource(viewModel.repository, hashMapOf("search" to "n"), listener, context)
        val tagPage = tags.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Fitness", "Nutrition", "Wellbeing", "Community"), tagPage.data.map { it.name })
        assertEquals(listOf(2, 1, 0, 4), pages)
    }

    @Test
    fun loginProfileAndUserAppsCallsReachTheBackEnd() = runBlocking {
        val token = token()
        val login = LoginRepository(RepositoryProvider.getCmsApi())
        val wrong = runCatching { login.login(token, hashMapOf("email_address" to "demo@example.com", "password" to "nope")) }
        assertEquals(401, (wrong.exceptionOrNull() as HttpException).code())
        val registered = login.register(token, "new@example.com", "password1")
        assertTrue(registered.access_token!!.isNotEmpty())
        assertTrue(login.verifyUser(token, "new@example.com").message!!.isNotEmpty())
        assertEquals(404, (runCatching { login.forgotPassword(token, "nobody@example.com") }.exceptionOrNull() as HttpException).code())
        val session = login.login(token, hashMapOf("email_address" to "new@example.com", "password" to "password1")).access_token!!
        assertEquals("new@example.com", login.getUserProfile(session, token).user?.email_address)

        val profile = ProfileRepository(RepositoryProvider.getCmsApi())
        val badOld = runCatching { profile.changePassword(session, token, hashMapOf("old_password" to "x", "new_password" to "password2")) }
        assertEquals(422, (badOld.exceptionOrNull() as HttpException).code())
        profile.changePassword(session, token, hashMapOf("old_password" to "password1", "new_password" to "password2"))
        assertEquals("Newname", profile.updateUserDetails(session, token, hashMapOf("first_name" to "Newname")).user?.firstName)

        val apps = RepositoryProvider.getUserAppsApi()
        assertEquals(404, apps.postUserApps(hashMapOf("AmsMasterToken" to token), AllAppsModel("device-1")).code())
        assertTrue(apps.postLogout(hashMapOf("AmsMasterToken" to token, "Authorization" to session)).isSuccessful)
        assertEquals(401, (runCatching { login.getUserProfile(session, token) }.exceptionOrNull() as HttpException).code())
        assertEquals("Logged out", profile.logoutUser(token).message)
    }
}
