package testing

import cms.CmsServer
import constants.AppConstants
import java.io.File

/** The CMS stand-in for the tests, on a free port that the app's base URL points at. */
object TestCms {
    private val server by lazy {
        CmsServer(0, File("stubs/cms/data")).also {
            it.start()
            AppConstants.BASE_URL = "http://127.0.0.1:${it.port}/api/"
        }
    }

    fun start(): CmsServer = server

    /** A master token of the app's store. */
    fun masterToken(): String = kotlinx.coroutines.runBlocking {
        core.RepositoryProvider.getCmsApi().getMasterToken(
            repository.ApiRepository(core.RepositoryProvider.getCmsApi()).buildHeaders().apply { put("AmsClientSecret", AppConstants.clientSecret) }
        ).token!!
    }
}

/** Runs the main looper until live has a value (at most 5 s). */
fun <T> awaitValue(live: androidx.lifecycle.LiveData<T>): T {
    val end = System.currentTimeMillis() + 5000
    while (live.value == null && System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return live.value!!
}
