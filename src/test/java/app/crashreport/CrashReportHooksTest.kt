/*
 * These tests exercise the crash-reporting hooks that the app's start installs: scope tagging, the
 * default crash handler, ANR scheduling, uploads of error and crash files, and several small
 * decoders. CursorMapper, BinaryImageParser and CrashFeatureToggle each take an integer that
 * selects what the instance does, as the calls below show. An enabled instance reads JSON files
 * from the report folder and queues requests in ApiRequest.outbox. reportDir makes that work
 * synchronous, clears the outbox and empties the folder, so the order is: start the app, call
 * reportDir, then write files.
 */
package app.crashreport

import android.database.MatrixCursor
import android.os.Looper
import android.os.SystemClock
import android.util.JsonReader
import androidx.test.core.app.ApplicationProvider
import anr.AnrDetector
import anr.AnrHandler
import app.pelveno.cz.android.MainActivity
import constants.AppConstants
import crashhandler.CrashHandler
import eventstore.EventStore
import guard.CrashGuard
import io.sentry.Sentry
import messages.MetricsMessage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.ApiRequest
import sdk.SdkConfig
import sdk.UserSettings
import java.io.File
import java.io.StringReader
import java.util.concurrent.ScheduledThreadPoolExecutor

@RunWith(RobolectricTestRunner::class)
class CrashReportHooksTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The report folder of the SDK that the app's start initialised, emptied. */
    private fun reportDir(): File {
        // Runs submitted work on the calling thread, so every upload has finished before the
        // assertions.
        SdkConfig.executor = java.util.concurrent.Executor { it.run() }
        // Only requests queued by this test are counted.
        ApiRequest.outbox.clear()
        return androidx.activity.r.C()!!.apply { listFiles()!!.forEach { it.delete() } }
    }

    /**
     * Returns the File so a test can later check whether the upload removed it.
     */
    private fun File.write(name: String, json: String) = File(this, name).apply { writeText(json) }

    @Test
    fun startTagsTheScopeAndClearingEmptiesIt() {
        // Records each observer callback in the order it arrives.
        val seen = mutableListOf<Any?>()
        val scope = Sentry.getScope()
        scope.k.scopeObservers.add(object : io.sentry.i0_2 {
            override fun d(contexts: io.sentry.protocol.c_2) { seen.add(contexts["App Info"]) }
            override fun e(key: String, value: String) { seen.add(key) }
            override fun g(breadcrumbs: Collection<*>) { seen.add(breadcrumbs.size) }
        })
        // Tags the scope with the client id and code version.
        Sentry.configureScope(CursorMapper(2), BinaryImageParser(0))
        val appInfo = mapOf("AMSClientID" to AppConstants.clientId, "Code-Version" to "1.1.16")
        assertEquals(appInfo, scope.h)
        assertEquals(appInfo, scope.p["App Info"])
        // The two key callbacks arrive first, then the context callback carrying the same map.
        assertEquals(listOf("AMSClientID", "Code-Version", appInfo), seen)

        scope.g.add("breadcrumb")
        scope.f.add("fingerprint")
        // This instance clears the tags, the two lists filled above and another field.
        Sentry.configureScope(CursorMapper(0))
        assertTrue(scope.h.isEmpty() && scope.g.isEmpty() && scope.f.isEmpty() && scope.b == null)
        // The last callback reports a collection size of 0 after clearing.
        assertEquals(0, seen.last())
    }

    @Test
    fun theStartInstallsCrashHandlingOnceThatSendsReportsAndWritesACrash() {
        // The app's start installs the crash handler; the cast on the next line fails if any other
        // handler is in place.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val handler = Thread.getDefaultUncaughtExceptionHandler() as CrashHandler
        val dir = reportDir()
        // One crash log, one analysis log with feature_names, and one analysis log without it.
        dir.write("crash_log_1.json", """{"reason":"boom","callstack":"at x","timestamp":1}""")
        val shield = dir.write("analysis_log_1.json", """{"feature_names":["a"],"timestamp":2}""")
        val invalid = dir.write("analysis_log_2.json", """{"timestamp":3}""")
        CrashFeatureToggle(0).setEnabled(true)
        // Enabling does not replace the handler installed at start.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler())
        // Runs work posted to the main thread, which includes the file removals checked below.
        shadowOf(Looper.getMainLooper()).idle()
        CrashFeatureToggle(0).setEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()

        // Sent reports are removed, so the second enable finds nothing more to send.
        val bodies = ApiRequest.outbox.map { it.body.keys().next() }
        // The first key of each request body shows one crash upload and one analysis upload, with
        // no repeats from the second enable.
        assertEquals(listOf("crash_reports", "crash_shield"), bodies)
        assertEquals("app.pelveno.cz.android/instruments", ApiRequest.outbox.last().path)
        assertFalse(shield.exists() || File(dir, "crash_log_1.json").exists())
        // The analysis log without feature_names is not sent, so it stays on disk.
        assertTrue(invalid.exists())

        // Calling the installed handler directly writes a new crash file into the same folder.
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("late"))
        assertTrue(dir.list()!!.any { it.startsWith("crash_log_") })

        // Instance 1 sets the SDK's switch flag instead of sending reports.
        CrashFeatureToggle(1).setEnabled(true)
        assertTrue(SdkConfig.switchFeatureEnabled)
    }

    @Test
    fun anrDetectionSchedulesOnceAndSkipsACrashingClass() {
        // The detector's pending scheduled checks; its size shows how many are queued.
        val queue = (AnrDetector.executor as ScheduledThreadPoolExecutor).queue
        AnrHandler.enabled.set(false) // the app's start turned it on
        queue.clear()
        // Marks AnrHandler as a crashing class, so enabling it is skipped.
        CrashGuard.handleThrowable(AnrHandler::class.java, RuntimeException())
        CursorMapper(0).setEnabled(true)
        assertFalse(AnrHandler.enabled.get())
        assertEquals(0, queue.size)

        // Once the crashing class is forgotten, enabling works again.
        CrashGuard.resetCrashingObjects()
        CursorMapper(0).setEnabled(true)
        CursorMapper(0).setEnabled(true)
        assertTrue(AnrHandler.enabled.get())
        // The check runs at once and is queued again after each run: wait out a run in progress.
        repeat(100) { if (queue.isEmpty()) Thread.sleep(10) }
        // Enabling twice still leaves exactly one queued check.
        assertEquals(1, queue.size)
    }

    @Test
    fun errorReportsAreFilteredSortedAndCapped() {
        val dir = reportDir()
        // Writes 1002 error logs whose timestamps equal their index.
        for (i in 1..1002) dir.write("error_log_$i.json", """{"error_message":"e$i","timestamp":$i}""")
        // A log with no error_message and a file without the error_log_ prefix are both excluded
        // from the upload.
        dir.write("error_log_0.json", """{"timestamp":5000}""")
        dir.write("other_1.json", """{"error_message":"x","timestamp":9000}""")

        UserSettings.autoLogEnabled = false
        // With auto-logging off, enabling sends nothing.
        BinaryImageParser(0).setEnabled(true)
        assertTrue(ApiRequest.outbox.isEmpty())
        UserSettings.autoLogEnabled = true

        BinaryImageParser(0).setEnabled(true)
        val sent = JSONArray(ApiRequest.outbox.single().body.getString("error_reports"))
        // The upload is capped at 1000 entries and sorted newest first. Of timestamps 1 to 1002,
        // entries run from 1002 down to 3, so 1 and 2 are dropped.
        assertEquals(1000, sent.length())
        assertEquals(1002L, JSONObject(sent.getString(0)).getLong("timestamp"))
        assertEquals(3L, JSONObject(sent.getString(999)).getLong("timestamp"))
        shadowOf(Looper.getMainLooper()).idle()
        // All 1002 error_log files with a message are removed, including the two that were dropped
        // from the upload; only the excluded files remain.
        assertEquals(setOf("error_log_0.json", "other_1.json"), dir.list()!!.toSet())
    }

    @Test
    fun cursorFunctionsAndMetricsEncoderReturnWhatTheySay() {
        // Builds a one-column cursor with one row per value.
        fun cursor(vararg rows: Any) = MatrixCursor(arrayOf("v")).apply { rows.forEach { addRow(arrayOf(it)) } }
        // An empty cursor gives 0L, and one row gives its value.
        assertEquals(0L, EventStore.tryWithCursor(cursor(), CursorMapper(5)))
        assertEquals(42L, EventStore.tryWithCursor(cursor(42L), CursorMapper(5)))
        // Blobs are joined in row order: 3 + 5 bytes become 8.
        val joined = EventStore.tryWithCursor(cursor(byteArrayOf(1, 2, 3), byteArrayOf(4, 5, 6, 7, 8)), CursorMapper(6))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8), joined as ByteArray)
        // Instance 4 returns whether the cursor has a row.
        assertEquals(false, EventStore.tryWithCursor(cursor(), BinaryImageParser(4)))
        assertEquals(true, EventStore.tryWithCursor(cursor(1), BinaryImageParser(4)))

        val encoded = CursorMapper(0).apply(MetricsMessage("ns", 1, 2, mapOf()))
        assertArrayEquals(byteArrayOf(0x0A, 2, 'n'.code.toByte(), 's'.code.toByte(), 0x10, 1, 0x18, 2), encoded as ByteArray)
        // A failing entry leaves the bytes written before it.
        val partial = CursorMapper(0).apply(MetricsMessage(null, 1, 2, mapOf("bad" to -1L)))
        // A null first value adds no bytes: the result equals the last four bytes of the array
        // above.
        assertArrayEquals(byteArrayOf(0x10, 1, 0x18, 2), partial as ByteArray)
        // A null message throws.
        assertTrue(runCatching { CursorMapper(0).apply(null) }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun buildIdMappingAndReportEntryDecode() {
        fun reader(json: String) = JsonReader(StringReader(json))
        // The unknown key "x" is skipped, and properties can come in any order.
        val mapping = BinaryImageParser(0).decode(reader("""{"buildId":"b1","x":[1],"libraryName":"libc.so","arch":"arm64"}""")) as report.BuildIdMapping
        assertEquals(listOf("arm64", "libc.so", "b1"), listOf(mapping.arch, mapping.libraryName, mapping.buildId))
        val missing = runCatching { BinaryImageParser(0).decode(reader("""{"libraryName":"libc.so"}""")) }.exceptionOrNull()
        // The message lists every missing property in the order arch, buildId.
        assertEquals("Missing required properties: arch buildId", missing!!.message)
        val entry = CrashFeatureToggle(0).decode(reader("""{"key":"k","value":"v"}""")) as Map.Entry<*, *>
        assertEquals("k" to "v", entry.key to entry.value)
    }

    @Test
    fun installerSourceAndUptimeClock() {
        val toggle = CrashFeatureToggle(0)
        // With no installer recorded, the result is an empty string.
        assertEquals("", toggle.getInstallerSource(context))
        context.packageManager.setInstallerPackageName(context.packageName, "store app/v2")
        // The space and the slash both become underscores.
        assertEquals("store_app_v2", toggle.getInstallerSource(context))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        // The clock follows uptime, which advances with the looper's 5 s, not wall time.
        assertEquals(SystemClock.uptimeMillis(), toggle.currentTimeMillis)
    }

    @Test
    fun selectionAdjustmentsReturnTheirSelections() {
        // The text has 15 characters; start and end are selection offsets into it.
        fun input(start: Int, end: Int) = ReportInput(ReportFields("hello big world", start, end))
        val crossed = CrashFeatureToggle(0).buildReport(input(9, 2))
        // A start after the end is kept as given and marked crossed.
        assertEquals(listOf(9, 2, true), listOf(crossed.start, crossed.end, crossed.handlesCrossed))
        assertEquals("CROSSED", CrossingStateLabels.labelOf(input(9, 2).crossState))

        val collapsed = BinaryImageParser(0).buildReport(input(15, 15))
        // An empty selection at the end, 15..15, widens back by one character to 14..15.
        assertEquals(listOf(14, 15, false), listOf(collapsed.start, collapsed.end, collapsed.handlesCrossed))
        assertEquals("COLLAPSED", CrossingStateLabels.labelOf(input(15, 15).crossState))

        val words = CursorMapper(0).buildReport(input(2, 7))
        // Offsets 2..7 begin inside "hello" and end inside "big", so they widen to whole words:
        // 0..9.
        assertEquals(listOf(0, 9, false), listOf(words.start, words.end, words.handlesCrossed))
        assertEquals("NOT_CROSSED", CrossingStateLabels.labelOf(input(2, 7).crossState))
    }

    @Test
    fun configureAndVerifySetsPolicyAndLocalsOnTheirComposers() {
        val first = composer.Composer(node.UiNode(context))
        val second = composer.Composer(node.UiNode(context))
        val policy = object : layout.MeasurePolicy {}
        val locals = object : composer.LocalMap {}
        val set = node.UiNode.Companion.SetPolicy
        val setLocals = node.UiNode.Companion.SetLocals
        // Returns true after setting the policy on the first composer's node and the locals on the
        // second's.
        assertTrue(BinaryImageParser.configureAndVerify(first, policy, set, second, locals, setLocals))
        assertSame(policy, (first.current as node.UiNode).measurePolicy)
        assertSame(locals, (second.current as node.UiNode).locals)

        first.recompose()
        (first.current as node.UiNode).measurePolicy = null
        // After recompose the call returns false and leaves the cleared policy unset.
        assertFalse(BinaryImageParser.configureAndVerify(first, policy, set, second, locals, setLocals))
        assertEquals(null, (first.current as node.UiNode).measurePolicy)
    }
}
