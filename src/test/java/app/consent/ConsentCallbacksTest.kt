/*
 * Robolectric tests for the start activity's update check, the gallery's insets,
 * AMSSimpleWebView's pull-to-refresh, the event store, and MultiCallbackListener,
 * UpdateResultCallback and CapturedCallback run against objects each test builds. Queued
 * main-looper work runs through idle. The update answer set through yc.b_2 outlives a test, so
 * noUpdate sets it back to null after each one.
 */
package app.consent

import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.pelveno.cz.android.MainActivity
import app.pelveno.cz.android.R
import app.pelveno.cz.android.ui.activities.GalleryActivity
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import constants.AppConstants
import eventstore.EventStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import testing.TestCms
import java.io.ByteArrayInputStream
import java.io.StringReader
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ConsentCallbacksTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun noUpdate() = yc.b_2.answerWith(null)

    /**
     * Runs every task queued on the main looper; Robolectric holds these back, so fragment
     * transactions and posted callbacks finish only after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the update check in the start activity; returns the fragment. */
    private fun check(): UpdateFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = UpdateFragment()
        // commitNow attaches the fragment at once; idle then lets the check finish, after which
        // isAdded tells whether the fragment removed itself.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun intent() = PendingIntent.getActivity(context, 0, Intent("update"), PendingIntent.FLAG_IMMUTABLE)

    @Test
    fun updateCheckStartsAnAllowedUpdateAndOtherwiseContinues() {
        val none = check()
        // With no answer set yet in this test, the check removes the fragment and starts no
        // update.
        assertFalse(none.isAdded)
        assertTrue(none.appUpdateManager.started.isEmpty())

        yc.b_2.answerWith(yc.a_2(7, 2, intent(), intent()))
        val allowed = check()
        assertTrue(allowed.isAdded)
        // This answer keeps the fragment and starts exactly one update, of type 1 with asset pack
        // deletion allowed.
        assertEquals(listOf(1 to true), allowed.appUpdateManager.started.map { it.type to it.allowAssetPackDeletion })

        yc.b_2.failWith(IllegalStateException("no store"))
        assertFalse(check().isAdded)

        // A developer-triggered update in progress is resumed as an immediate update.
        yc.b_2.answerWith(yc.a_2(7, 3, intent(), null))
        val inProgress = check()
        assertEquals(listOf(1 to false), inProgress.appUpdateManager.started.map { it.type to it.allowAssetPackDeletion })

        // The store allows only type 0 (flexible): the start goes on to consent without the update.
        yc.b_2.answerWith(yc.a_2(7, 2, null, intent()))
        TestCms.start()
        // commit writes the getting-started flag and multiSite synchronously, so both are stored
        // before MainActivity is built.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
            .putString(AppConstants.PREF_KEY, AppConstants.PREF_VALUE).putString("multiSite", "1").commit()
        val start = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A single idle may not be enough here, so the test polls for up to five seconds, draining
        // the looper and sleeping 20 ms between checks.
        val end = System.currentTimeMillis() + 5000
        while (start.supportFragmentManager.findFragmentById(R.id.container) !is ConsentFragment && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.container) is ConsentFragment)
    }

    @Test
    fun galleryInsetsBecomePaddingAndTitleBarHeight() {
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The top inset of 63 is not padded: the root gets left 5, top 0, right 6, bottom 42, and
        // 63 becomes the title bar height in both AppState and ThemeSettings.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 63, 6, 42)).build()
        ViewCompat.dispatchApplyWindowInsets(root, insets)
        assertEquals(listOf(5, 0, 6, 42), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
        assertEquals(63, utils.AppState.titleBarHeight)
        assertEquals(63, settings.ThemeSettings.titleBarHeight)
    }

    @Test
    fun pullToRefreshShowsProgressAndReloadsTheSameUrl() {
        val view = AMSSimpleWebView(context)
        view.loadUrl("http://127.0.0.1/page")
        // Progress starts hidden and refreshing starts on, so the asserts show that refresh turned
        // the spinner off, showed progress and reloaded the last URL.
        view.progressView!!.visibility = View.GONE
        view.swipeRefreshLayout!!.isRefreshing = true
        // setRefreshing does not call the refresh listener, so the listener is read from
        // SwipeRefreshLayout's private mListener field and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(view.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertFalse(view.swipeRefreshLayout!!.isRefreshing)
        assertEquals(View.VISIBLE, view.progressView!!.visibility)
        assertEquals("http://127.0.0.1/page", shadowOf(view.webView).lastLoadedUrl)
    }

    @Test
    fun sentryCallbacksWorkOnTheirStandIns() {
        val options = io.sentry.c3_2()
        val transport = io.sentry.transport.b_2(options)
        // Calling a with a hint records one lost item under NETWORK_ERROR in the options' client
        // report recorder.
        MultiCallbackListener(io.sentry.transport.b_2.b_3(transport, "envelope")).a("hint")
        assertEquals(1, options.clientReportRecorder.lost[io.sentry.clientreport.e_2.NETWORK_ERROR]!!.get())

        val scope = io.sentry.r1_2(options)
        val integration = io.sentry.android.core.ActivityLifecycleIntegration(options)
        val start = io.sentry.n0_2 { "app start" }
        // Once the first callback has set scope.b, a second one with another value leaves it
        // unchanged.
        UpdateResultCallback(integration, start).c(scope)
        assertSame(start, scope.b)
        UpdateResultCallback(integration, io.sentry.n0_2 { "later" }).c(scope)
        assertSame(start, scope.b)

        // assertEquals compares boxed values by type, so the JSON 12 must come back as an Int and
        // 1.5 as a Double.
        fun number(json: String) = CapturedCallback(io.sentry.u0_2(), io.sentry.v0_2(StringReader(json))).a()
        assertEquals(12, number("12"))
        assertEquals(1.5, number("1.5"))

        val buf = ByteArray(4)
        // Reading three bytes into a four-byte buffer returns 3 and leaves the last byte 0.
        val read = CapturedCallback(io.sentry.instrumentation.file.f_2(ByteArrayInputStream(byteArrayOf(9, 8, 7))), buf).call()
        assertEquals(3, read)
        assertEquals(listOf<Byte>(9, 8, 7, 0), buf.toList())
    }

    @Test
    fun eventStoreAnswersHasEventsPerContextAndRecordsSuccess() {
        val store = EventStore(context, "events.db")
        val withEvents = db.s_2("cct", null, 1)
        val empty = db.s_2("cct", byteArrayOf(1), 1)
        val id = store.persist(withEvents, byteArrayOf(1))
        // Only withEvents keeps a stored event: the event under empty is removed at once, and the
        // unknown context never had one.
        store.removeEvents(listOf(store.persist(empty, byteArrayOf(2))))
        // Runs UpdateResultCallback for ctx inside a store transaction and returns its Boolean
        // answer.
        fun hasEvents(ctx: db.s_2) = store.inTransaction(UpdateResultCallback(store, ctx))
        assertEquals(true, hasEvents(withEvents))
        assertEquals(false, hasEvents(empty))
        assertEquals(false, hasEvents(db.s_2("unknown", null, 0)))

        // After CapturedCallback runs over the store with the kept id, withEvents reports no
        // events.
        lb.b_2().a(CapturedCallback(jb.m_2(store), listOf(id)))
        assertEquals(false, hasEvents(withEvents))
    }

    @Test
    fun firebaseCallbacksWorkOnTheirStandIns() {
        val registrar = ld.c_2()
        val component = object : ld.a_2 {}
        ge.a_2().apply { whenAvailable(MultiCallbackListener(registrar)); provide { component } }
        assertSame(component, registrar.b.get())

        val proxy = kd.a_2()
        val handler = nd.a_2 { }
        val received = mutableListOf<nd.a_2>()
        // Before attach, c queues the handler in proxy.c. attach replays it, the second c goes
        // straight through, and the queue ends empty, which gives two deliveries.
        MultiCallbackListener(proxy).c(handler)
        assertEquals(listOf(handler), proxy.c)
        proxy.attach { received.add(it) }
        MultiCallbackListener(proxy).c(handler)
        assertEquals(listOf(handler, handler), received)
        assertTrue(proxy.c.isEmpty())

        val wakeful = Intent("message")
        ne.j0_2.startWakeful(context, wakeful)
        // startWakeful holds a wake lock until the task given to MultiCallbackListener over the
        // same intent completes.
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)
        MultiCallbackListener(wakeful).onComplete(com.google.android.gms.tasks.Tasks.forResult(null))
        assertFalse(lock.isHeld)
    }

    @Test
    fun transferFunctionTakesItsTwoBranches() {
        // The asserts match the inverse curve with threshold c·d = 4 × 0.5 = 2: 4.0 takes the
        // power branch, 4^(1/2) = 2, and 1.0 takes the linear branch, 1/4 = 0.25.
        val curve = MultiCallbackListener(TransferParameters(2.0, 1.0, 0.0, 4.0, 0.5))
        assertEquals(2.0, curve.invoke(4.0), 1e-9)
        assertEquals(0.25, curve.invoke(1.0), 1e-9)
    }

    /**
     * A dynamic proxy for an interface that compares equal only to itself and hashes by identity,
     * so Marker and Circle objects over different proxies stay distinct.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> delegate(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
        when (method.returnType) {
            // Any Boolean-returning method is true only for a single argument that is this proxy,
            // so equals acts as identity; int-returning methods, hashCode included, give the
            // identity hash.
            java.lang.Boolean.TYPE -> args?.size == 1 && self === args[0]
            Integer.TYPE -> System.identityHashCode(self)
            else -> null
        }
    } as T

    @Test
    fun mapClicksRouteThroughTheNodes() {
        val clicked = Marker(delegate(com.google.android.gms.internal.maps.zzah::class.java))
        val other = Marker(delegate(com.google.android.gms.internal.maps.zzah::class.java))
        val circle = Circle(delegate(com.google.android.gms.internal.maps.zzl::class.java))
        val calls = mutableListOf<String>()
        val applier = re.x_2()
        val listener = MultiCallbackListener(applier)
        assertFalse(listener.onMarkerClick(clicked))

        applier.e.add(re.u_2({ calls.add("input marker"); false }, { calls.add("input circle") }))
        applier.e.add(re.l1_2(other, { calls.add("other"); true }))
        // Nodes are tried from the last added back: the other marker's node does not match, so the
        // input node runs, records "input marker" and returns false.
        assertFalse(listener.onMarkerClick(clicked))
        applier.e.add(re.l1_2(clicked, { calls.add("marker"); true }))
        // The newest node matches clicked and returns true, so the search stops before the input
        // node is reached again.
        assertTrue(listener.onMarkerClick(clicked))
        // The first circle click reaches only the input node; once h(circle) is added, the second
        // click stops at that node and never reaches the input node.
        listener.onCircleClick(circle)
        applier.e.add(re.h(circle) { calls.add("circle") })
        listener.onCircleClick(circle)
        assertEquals(listOf("input marker", "marker", "input circle", "circle"), calls)
    }
}
