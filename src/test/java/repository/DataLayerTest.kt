/*
 * Tests the data layer against the TestCms stub through RepositoryProvider's CMS API.
 * SplashViewModel calls publish into LiveData read with awaitValue, and results carrying data are
 * cast to ApiResult.ApiResultError. Error responses arrive as ApiResult.Failure with the HTTP code
 * and a parsed error body. Paged posts and tags are collected with a PagingDataPresenter that
 * keeps asking for more. The login and profile repositories throw HttpException on non-success
 * responses.
 */
package repository

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.pelveno.cz.android.network.models.AllAppsModel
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listener.PagingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import testing.TestCms
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var viewModel: SplashViewModel

    @Before
    fun setUp() {
        TestCms.start()
        // A fresh view model is built for each test, after the stub has started.
        viewModel = SplashViewModel(ApiRepository(RepositoryProvider.getCmsApi()))
    }

    /**
     * Each call runs a new token request and waits for it; the !! fails the test if the token is
     * missing.
     */
    private fun token(): String {
        viewModel.loadToken()
        return (awaitValue(viewModel.masterTokenLiveData) as ApiResult.ApiResultError).data.token!!
    }

    /**
     * A Failure makes this cast throw, so a failed call stops the test at the point where its data
     * is read.
     */
    private fun <T> data(result: ApiResult<T>): T = (result as ApiResult.ApiResultError<T>).data

    @Test
    fun splashLoadsTokenSettingsAndEveryCall() {
        val token = token()
        viewModel.loadSettings(token)
        assertEquals("1", data(awaitValue(viewModel.settingsLiveData)).app_id)
        viewModel.getAllPages(token)
        // Draft pages are included in the full page list, not filtered out.
        assertTrue(data(awaitValue(viewModel.allPagesLiveData)).any { it.status == "draft" })
        // These extensions suspend until their call completes, so their LiveData already holds a
        // value when it is read below.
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
        // A rejected token gives code 401, and the body's message is parsed into errorBody.
        viewModel.loadSettings("not-a-token")
        val failure = awaitValue(viewModel.settingsLiveData) as ApiResult.Failure
        assertEquals(401, failure.code)
        assertEquals("Invalid token", failure.errorBody?.message)
        // A page id the stub does not know gives 404.
        runBlocking { viewModel.getPagesDetailsCoroutine("999", token()) }
        assertEquals(404, (awaitValue(viewModel.pageDetailsLiveData) as ApiResult.Failure).code)
    }

    /** Collects flow as a list screen would, asking for more at its end until the list ends. */
    private fun <T : Any> collectAll(flow: Flow<PagingData<T>>): List<T> {
        // Only the snapshot and load state are used, so the presented events are ignored.
        val presenter = object : PagingDataPresenter<T>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        // collectLatest drops the previous PagingData when a new one arrives.
        viewModel.viewModelScope.launch { flow.collectLatest { presenter.collectFrom(it) } }
        val end = System.currentTimeMillis() + 5000
        // Reading the last item signals the presenter that the end is reached, which triggers the
        // next page. The loop stops at the end of pagination or after 5000 ms, and returns
        // whatever has loaded by then.
        while (presenter.loadStateFlow.value?.append?.endOfPaginationReached != true && System.currentTimeMillis() < end) {
            if (presenter.size > 0) presenter.get(presenter.size - 1)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return presenter.snapshot().items
    }

    @Test
    fun postsAndTagsFlowsShowEveryItemOnceInOrder() {
        // The token is set both on the shared instance and in preferences before either flow is
        // collected.
        SettingsStore.instance.masterToken = token()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("masterToken", SettingsStore.instance.masterToken).commit()
        viewModel.setListener(object : PagingListener {
            override fun onPageLoaded(page: Int, itemCount: Int) {}
        })
        viewModel.appContext = context
        // Comparing the whole list checks that ids 101 to 107 arrive in order, with none missing
        // or repeated across pages.
        assertEquals((101..107).map { "$it" }, collectAll(viewModel.postsFlow).map { it.id })
        assertEquals(listOf("Health", "Fitness", "Nutrition", "Wellbeing", "Community", "Running", "Yoga"),
            collectAll(viewModel.tagsFlow).map { it.name })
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
        // The login's access token is the session value; the profile calls that follow take it
        // together with the master token.
        val session = login.login(token, hashMapOf("email_address" to "new@example.com", "password" to "password1")).access_token!!
        assertEquals("new@example.com", login.getUserProfile(session, token).user?.email_address)

        val profile = ProfileRepository(RepositoryProvider.getCmsApi())
        val badOld = runCatching { profile.changePassword(session, token, hashMapOf("old_password" to "x", "new_password" to "password2")) }
        // A wrong old password gives 422, and the later call with the correct one must not throw.
        assertEquals(422, (badOld.exceptionOrNull() as HttpException).code())
        profile.changePassword(session, token, hashMapOf("old_password" to "password1", "new_password" to "password2"))
        assertEquals("Newname", profile.updateUserDetails(session, token, hashMapOf("first_name" to "Newname")).user?.firstName)

        val apps = RepositoryProvider.getUserAppsApi()
        // postUserApps returns a Response, so its code is read directly instead of being caught.
        assertEquals(404, apps.postUserApps(hashMapOf("AmsMasterToken" to token), AllAppsModel("device-1")).code())
        assertTrue(apps.postLogout(hashMapOf("AmsMasterToken" to token, "Authorization" to session)).isSuccessful)
        // After logout, the same session is rejected with 401.
        assertEquals(401, (runCatching { login.getUserProfile(session, token) }.exceptionOrNull() as HttpException).code())
        assertEquals("Logged out", profile.logoutUser(token).message)
    }
}
