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
}
