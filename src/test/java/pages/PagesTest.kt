/*
 * Drives HomeActivity under Robolectric against the TestCms stub, after fetching a master token
 * and storing it where the app reads it. Each test finds the current screen as the fragment in
 * R.id.container and clicks rows, arrows, tiles and title-bar buttons. It then waits for the
 * expected titles or tiles to appear. waitFor pumps the main looper while background calls finish,
 * and setOnline swaps the shadow network info so the app sees itself as offline or online.
 */
package pages

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.category.ui.MenuFragment
import app.consent.FullViewFragment
import app.pelveno.cz.android.R
import app.pelveno.cz.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.pagelist.AMSPageListView
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import com.appmysite.baselibrary.tagsCat.AMSCategoryListener
import core.RepositoryProvider
import fragments.PageDetailFragment
import fragments.PageListComposeFragment
import kotlinx.coroutines.runBlocking
import model.PageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestCms

/** The Pages tab, its sub-page lists and page detail, and the category menu that the title bar's MENU opens. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)
    /**
     * The starting network info is kept so that setOnline(true) can restore it after a test has
     * removed it.
     */
    private val online = connectivity.activeNetworkInfo

    /**
     * Runs before each test: starts the stub, gets a token with the client id and secret headers,
     * and saves it under "masterToken" so the app's requests are accepted.
     */
    @Before
    fun token() {
        TestCms.start()
        val token = runBlocking {
            RepositoryProvider.getCmsApi()
                .getMasterToken(mapOf("AmsClientID" to "pelveno-client", "AmsClientSecret" to "pelveno-secret")).token
        }
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString("masterToken", token).commit()
    }

    /**
     * Each round runs posted main-thread work, then sleeps 20 ms so that network threads can
     * progress. The final assert checks once more, so a timeout after 5000 ms fails with "timed
     * out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /**
     * setup() takes the activity through create, start and resume, so the first screen is already
     * attached.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * The !! fails the test at once if no fragment occupies the container.
     */
    private fun HomeActivity.list() = screen()!!.requireView().findViewById<AMSPageListView>(R.id.listView)

    /** The row titles of the list, with ">" after a title whose row has an arrow. */
    private fun AMSPageListView.titles() = (0 until rows.childCount).map { i ->
        val row = rows.getChildAt(i) as ViewGroup
        (row.getChildAt(0) as TextView).text.toString() + if (row.childCount > 1) " >" else ""
    }

    /**
     * Button is tested before TextView because a Button is a TextView; this keeps button labels
     * out of the collected titles. Text is gathered depth-first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is Button -> emptyList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A null active network makes the app treat itself as offline.
     */
    private fun setOnline(on: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (on) online else null)

    @Test
    fun rootListsPublishedLevelZeroPagesAndArrowsListChildren() {
        val activity = home()
        assertTrue(activity.screen() is PageListComposeFragment)
        waitFor { activity.list().rows.childCount > 0 }
        // Only "About us" has a second child view in its row, the arrow, which marks a page with
        // children.
        assertEquals(listOf("Home", "About us >"), activity.list().titles())

        ((activity.list().rows.getChildAt(1) as ViewGroup).getChildAt(1)).performClick()
        // Child 1 of a row is the arrow; clicking it opens the sub-list, whose heading becomes the
        // parent page's title.
        waitFor { activity.list().titles().firstOrNull() == "Our team >" }
        assertEquals("About us", activity.list().titleBar.heading.text.toString())
        assertEquals(listOf("Our team >", "History"), activity.list().titles())

        ((activity.list().rows.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        // The arrow on "Our team" opens a list holding only its one child.
        waitFor { activity.list().titles() == listOf("Founders") }

        // BACK shows the list below as it was.
        activity.onBackPressedDispatcher.onBackPressed()
        // The idle lets the back-stack pop run before the restored list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("About us", activity.list().titleBar.heading.text.toString())
        assertEquals(listOf("Our team >", "History"), activity.list().titles())
    }

    @Test
    fun rowOpensItsPageInTheFullViewAndBackReturnsToTheListWithTheBar() {
        val activity = home()
        val bar = activity.findViewById<View>(R.id.bottom_bar)
        waitFor { activity.list().rows.childCount > 0 }
        ((activity.list().rows.getChildAt(1) as ViewGroup).getChildAt(0)).performClick()
        waitFor { activity.screen() is PageDetailFragment }
        val detail = activity.screen()!!
        // The page body is a FullViewFragment nested in the detail fragment's child manager, and
        // its view appears only after the content loads.
        waitFor { (detail.childFragmentManager.findFragmentById(R.id.pageContent) as? FullViewFragment)?.view != null }
        val full = detail.childFragmentManager.findFragmentById(R.id.pageContent) as FullViewFragment
        assertTrue(shadowOf(full.videoView).lastLoadDataWithBaseURL.data.contains("Who we are."))
        // The bottom bar is hidden while a page is open and shown again after BACK.
        assertEquals(View.GONE, bar.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.screen() is PageListComposeFragment)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun offlineShowsNoInternetAndRetryLoads() {
        // Going offline before the activity starts makes the first load fail. Because no network
        // call is made, a single idle is enough.
        setOnline(false)
        val activity = home()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No internet connection", activity.list().message.text.toString())
        assertEquals(0, activity.list().rows.childCount)

        setOnline(true)
        activity.list().retryButton.performClick()
        // Two rows is the same root list that the first test sees.
        waitFor { activity.list().rows.childCount == 2 }
        assertEquals(View.GONE, activity.list().message.visibility)
    }

    @Test
    fun menuShowsOneTilePerCategoryInEachLayoutAndTapReportsIt() {
        val activity = home()
        // The title bar's left button opens the category menu; its grid is the first child of the
        // content and holds one tile per category.
        activity.list().titleBar.leftButton.performClick()
        waitFor { activity.screen() is MenuFragment }
        val view = activity.screen()!!.requireView().findViewById<AMSCategoryComposeView>(R.id.categoryView)
        waitFor { grid(view)?.childCount == 4 }
        assertEquals(listOf("News", "Events", "Guides", "About"), texts(view.content))
        val clicked = mutableListOf<String?>()
        // The listener is replaced after the first render, so only the taps below are recorded.
        view.listener = Recorder(clicked)

        // Tapping the third tile reports "Guides". Then, in both layout types, tapping the single
        // image of the fourth tile reports "About", giving Guides, About, About.
        grid(view)!!.getChildAt(2).performClick()
        for (type in listOf(true, false)) {
            view.type = type
            view.render()
            assertEquals(4, grid(view)!!.childCount)
            assertEquals(listOf("News", "Events", "Guides", "About"), texts(view.content))
            images(grid(view)!!.getChildAt(3)).single().performClick()
        }
        view.imageVisible = false
        view.render()
        // With imageVisible off, a render leaves no ImageView in the content.
        assertEquals(0, images(view.content).size)
        assertEquals(listOf("Guides", "About", "About"), clicked)
    }

    @Test
    fun refreshOfflineShowsNoInternetOnlineReloadsAndTellsListener() {
        val activity = home()
        activity.openMenu()
        waitFor { activity.screen() is MenuFragment }
        val view = activity.screen()!!.requireView().findViewById<AMSCategoryComposeView>(R.id.categoryView)
        waitFor { grid(view)?.childCount == 4 }
        val refreshed = mutableListOf<String?>()
        view.listener = Recorder(refreshed)

        // While offline, refresh shows the message and the retry button without calling onRefresh.
        setOnline(false)
        view.refreshButton.performClick()
        assertEquals("No internet connection", view.message.text.toString())
        assertEquals(View.VISIBLE, view.retryButton.visibility)
        assertEquals(emptyList<String?>(), refreshed)

        setOnline(true)
        // Clearing the old grid ensures that the wait for four tiles proves a fresh render
        // happened.
        view.content.removeAllViews()
        view.refreshButton.performClick()
        waitFor { grid(view)?.childCount == 4 }
        assertEquals(listOf("refresh"), refreshed)
    }

    /**
     * Returns null when the content is empty or its first child is not a ViewGroup.
     */
    private fun grid(view: AMSCategoryComposeView) = (view.content.getChildAt(0) as? ViewGroup)

    private fun images(view: View): List<View> = when (view) {
        is android.widget.ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Every callback goes into one list as a string, so the order across different callbacks can
     * be checked.
     */
    private class Recorder(val events: MutableList<String?>) : AMSCategoryListener {
        override fun onItemClick(tag: PageItem) { events.add(tag.name) }
        override fun onRefresh() { events.add("refresh") }
        override fun onTimeOutClicked() { events.add("timeout") }
    }
}
