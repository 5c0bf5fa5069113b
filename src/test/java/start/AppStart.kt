package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cms.CmsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app's start command (not a test: README runs it with -Dtest=AppStart). Starts the CMS
 * stand-in on the base_url port, launches MainActivity under Robolectric, taps the texts given in
 * -Dtaps (comma-separated; "(back)" is the device's back key) one after another, and prints each
 * screen the app passes through.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = CmsServer(8085, File("stubs/cms/data")).apply { start() }
        try {
            var activity = settle(Robolectric.buildActivity(app.pelveno.cz.android.MainActivity::class.java).setup().get())
            for (tap in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
                println(">> tap \"$tap\"")
                if (tap == "(back)") (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed() else {
                    val view = find(activity.window.decorView, tap) ?: error("no \"$tap\" on this screen")
                    (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view).performClick()
                }
                activity = settle(activity)
            }
        } finally {
            server.stop()
        }
    }

    /** Lets the app work for a moment, follows the activity it starts, and prints the screen. */
    private fun settle(current: Activity): Activity {
        var activity = current
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        if (next?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            return settle(Robolectric.buildActivity(type, next).setup().get())
        } else if (next != null) println("   opens ${next.action} ${next.data}")
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().map { it.javaClass.simpleName }
        println("== ${activity.javaClass.simpleName} ${fragments.joinToString(" > ")}")
        texts(activity.window.decorView).forEach { println("   $it") }
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
