/*
 * These tests cover MainActivity's start path and the screens it shows before Home: getting
 * started, store picker, consent, sign-in and login. They also cover the title bar, the my-apps
 * view and the two web view screens. Each test starts TestCms and a new SettingsStore, then
 * launches activities with Robolectric, feeding each started intent into the next activity by
 * hand. until polls with a real-time deadline while draining the main looper, and host swaps a
 * fragment into the container synchronously. consent() writes edited settings into preferences so
 * that a fresh start reads them, and it must run before the activity is built.
 */
package app.pelveno.cz.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.consent.ConsentFragment
import app.consent.FullViewFragment
import app.consent.GettingStartedFragment
import app.consent.LoginFragment
import app.consent.MultiSiteFragment
import app.consent.SimpleWebViewFragment
import app.pelveno.cz.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import constants.AppConstants
import core.SettingsStore
import databinding.ConsentLayoutBinding
import databinding.FullViewBinding
import databinding.SimpleWebViewBinding
import io.sentry.Sentry
import myapps.AMSMyAppsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestCms
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Read once; every access still reads the current contents of that preferences file.
     */
    private val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        TestCms.start()
        // A new store, so tokens or settings from an earlier test are not reused.
        SettingsStore.instance = SettingsStore()
    }

    /**
     * Gives up after 5 s of real time. Each round drains the main looper and then sleeps 20 ms for
     * background threads.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Takes the next started intent off the queue, so each call sees a newer one.
     */
    private fun nextActivity(): Intent? = shadowOf(context as android.app.Application).nextStartedActivity

    private fun screen(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun <T : Fragment> host(activity: androidx.fragment.app.FragmentActivity, fragment: T): T {
        // commitNow replaces the fragment synchronously; the idle then runs anything its views
        // posted.
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun firstStartShowsGettingStartedThenSkipLoadsSettingsToThePickerThenConsentOrHome() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Skip stores the getting-started value and starts MainActivity again.
        first.findViewById<View>(R.id.txtSkip).performClick()
        assertEquals(AppConstants.PREF_VALUE, prefs.getString(AppConstants.PREF_KEY, null))
        val restart = nextActivity()!!
        val picker = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // The store picker is shown with the fromStart argument set.
        until { screen(picker) is MultiSiteFragment }
        assertEquals(true, screen(picker)!!.requireArguments().getBoolean("fromStart"))
        (picker.findViewById<ViewGroup>(R.id.ams_merge_app).getChildAt(1)).performClick()
        assertEquals("1", prefs.getString("multiSite", null))
        // The pick queued another restart, which is fed into a new activity here.
        val next = Robolectric.buildActivity(MainActivity::class.java, nextActivity()).setup().get()
        // With no consentData stored, the start ends on the consent screen after saving the token
        // and settings.
        until { screen(next) is ConsentFragment }
        assertTrue(prefs.getString("masterToken", "")!!.isNotEmpty())
        assertTrue(prefs.getString("settingsData", "")!!.contains("consent_form_feature"))
        // Marks consent as given, so the next start goes on to Home.
        prefs.edit().putString("consentData", "1").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var home: Intent? = null
        // Polls until an intent is started, keeping it for the checks.
        until { nextActivity()?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        // Home opens with clear-task and new-task flags, so it replaces everything below it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, home!!.flags)
    }

    @Test
    fun coldStartTagsTheErrorReportsWithThePickedStore() {
        AppConstants.clientId = "pelveno-client"
        // The stored pick differs from the default client id.
        prefs.edit().putString("client_id", "pelveno-cz-client").putString("client_secret", "pelveno-cz-secret").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The start tags the scope with the stored client, not the default.
        assertEquals("pelveno-cz-client", Sentry.getScope().h["AMSClientID"])
        // Restores the statics so later tests start from the default store.
        AppConstants.clientId = "pelveno-client"
        AppConstants.clientSecret = "pelveno-secret"
    }

    @Test
    fun continueOpensSignInAndTheWorkerStepShowsInMyApps() {
        // The device id that the sign-in URL and the server record carry.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        // Posts the sign-in form straight to the server for that device, so the worker finds it
        // signed in.
        val form = URL(AppConstants.BASE_URL + "sign-in").openConnection() as HttpURLConnection
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.write("deviceid=device-7&email_address=demo%40example.com&password=secret123".toByteArray())
        assertEquals(200, form.responseCode)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The manifest starts WorkManager with the first test's app; the worker runs with this one's.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
        // Continue opens the sign-in page in an intent carrying the device id.
        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(AppConstants.BASE_URL + "sign-in?deviceid=device-7", nextActivity()!!.data.toString())
        // Waits for the worker to store its result.
        until { prefs.getString("myApps", null) == "Signed in as demo@example.com" }
        val myApps = activity.findViewById<AMSMyAppsView>(R.id.myAppsView)
        // Reload makes the view show the stored message.
        myApps.reloadButton.performClick()
        assertEquals("Signed in as demo@example.com", myApps.message.text.toString())
    }

    private fun consent(change: (JsonObject) -> Unit): Pair<MainActivity, ConsentLayoutBinding> {
        // Loads the stub settings, lets the caller edit them, stores them and removes consentData.
        // The new SettingsStore then reads them on the activity's start.
        val settings = JsonParser.parseString(File("stubs/cms/data/settings.json").readText()).asJsonObject
        change(settings)
        prefs.edit().putString("settingsData", settings.toString()).remove("consentData").commit()
        SettingsStore.instance = SettingsStore()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host(activity, ConsentFragment())
        // The binding wraps the hosted fragment's consent view.
        return activity to ConsentLayoutBinding(activity.findViewById(R.id.consentView))
    }

    /**
     * Walks a dotted path of nested objects, for example "general1.login_settings".
     */
    private fun JsonObject.at(path: String): JsonObject = path.split('.').fold(this) { o, key -> o.getAsJsonObject(key) }

    @Test
    fun consentShowsItsFormAndAcceptGoesToLoginOrHome() {
        // The default settings give the full form, with its title and colour.
        val (_, full) = consent { }
        assertEquals("Your privacy", full.consentView.title.text.toString())
        assertEquals(0xFF1A1A1A.toInt(), full.consentView.title.currentTextColor)
        // form_bool 0 gives the simple form, and the login-first flag sends accept to the login
        // screen.
        val (login, simple) = consent { it.at("billing.subscription_add_ons.consent_form_feature.data").addProperty("form_bool", 0)
            it.at("general1.login_settings").addProperty("is_login_first_screen", 1) }
        assertEquals("Consent", simple.consentView.title.text.toString())
        // The simple form still shows when the button colour object is missing.
        val (_, noButtonColour) = consent { it.at("billing.subscription_add_ons.consent_form_feature.data").apply { addProperty("form_bool", 0); remove("buttonBgColourObject") } }
        assertEquals("Consent", noButtonColour.consentView.title.text.toString())
        simple.consentView.acceptButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen(login) is LoginFragment)
        // Accepting stores consentData as "1".
        assertEquals("1", prefs.getString("consentData", null))
        // With login disabled, accepting goes straight to Home.
        val (_, disabled) = consent { it.at("general1.login_settings").addProperty("disable_login_signup_module", 1) }
        disabled.consentView.acceptButton.performClick()
        assertEquals(HomeActivity::class.java.name, nextActivity()!!.component!!.className)
        assertEquals("1", prefs.getString("consentData", null))
    }

    @Test
    fun loginStoresTheSessionOnlyWithTheRightPassword() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Sets the token directly; the login request needs it.
        SettingsStore.instance.masterToken = TestCms.masterToken()
        val login = host(activity, LoginFragment()).requireView()
        login.findViewById<android.widget.EditText>(R.id.email).setText("demo@example.com")
        login.findViewById<android.widget.EditText>(R.id.password).setText("wrong")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // A wrong password shows a message and stores no session.
        until { login.findViewById<android.widget.TextView>(R.id.message).text.toString() == "Invalid email or password" }
        assertFalse(prefs.contains("login_data"))
        login.findViewById<android.widget.EditText>(R.id.password).setText("secret123")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // A right one stores the session, fetches the profile and starts Home.
        until { SettingsStore.getProfileData(context)?.user?.email_address == "demo@example.com" }
        assertTrue(prefs.getBoolean("isLoggedIn", false))
        assertTrue(SettingsStore.getLoginData(context)!!.access_token!!.isNotEmpty())
        assertEquals(HomeActivity::class.java.name, nextActivity()!!.component!!.className)
    }

    @Test
    fun titleBarAndMyAppsClicksReachTheirListeners() {
        val bar = AMSTitleBar(context)
        val clicks = mutableListOf<Any>()
        // Records the left-button type passed to each click.
        bar.setTitleBarListener { clicks.add(it) }
        // Clicked in its default state, which is asserted as BACK.
        bar.leftButton.performClick()
        bar.setLeftButton(AMSTitleBar.LeftButton.MENU)
        bar.leftButton.performClick()
        val myApps = AMSMyAppsView(context)
        myApps.listener = object : AMSMyAppsListener {
            override fun onButtonClicked() { clicks.add("button") }
            override fun onReloadClicked() { clicks.add("reload") }
        }
        myApps.reloadButton.performClick()
        // Clicking reload shows the progress bar.
        assertEquals(View.VISIBLE, myApps.progressBar.visibility)
        myApps.button.performClick()
        // The clicks arrive in order: both title-bar clicks, then reload, then the button.
        assertEquals(listOf(AMSTitleBar.LeftButton.BACK, AMSTitleBar.LeftButton.MENU, "reload", "button"), clicks)
    }

    @Test
    fun webViewsLoadTheirUrlOrMarkup() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        host(home, SimpleWebViewFragment().apply { arguments = bundleOf("url" to "example.com/terms") })
        val simple = SimpleWebViewBinding(home.findViewById(R.id.container))
        assertEquals("http://example.com/terms", shadowOf(simple.simpleWebview.webView).lastLoadedUrl)
        // Offline, the web view screen shows its timeout image.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        host(home, SimpleWebViewFragment().apply { arguments = bundleOf("url" to "https://example.com") })
        assertEquals(View.VISIBLE, SimpleWebViewBinding(home.findViewById(R.id.container)).imgTimeout.visibility)

        // border-radius is removed from the style. Iframe markup goes into the second web view and
        // shows its container.
        host(home, FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<iframe style=\"border-radius: 20px;\"></iframe>") })
        val iframe = FullViewBinding(home.findViewById(R.id.container))
        assertEquals("<iframe style=\"\"></iframe>", shadowOf(iframe.videoView2).lastLoadDataWithBaseURL.data)
        assertEquals(View.VISIBLE, iframe.constWebView2.visibility)
        // Other markup goes into the first web view and hides the second view's container.
        host(home, FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<p style=\"border-radius:20px;\">x</p>") })
        val markup = FullViewBinding(home.findViewById(R.id.container))
        assertEquals("<p style=\"\">x</p>", shadowOf(markup.videoView).lastLoadDataWithBaseURL.data)
        assertEquals(View.GONE, markup.constWebView2.visibility)
        // With no argument, empty markup is loaded.
        host(home, FullViewFragment())
        assertEquals("", shadowOf(FullViewBinding(home.findViewById(R.id.container)).videoView).lastLoadDataWithBaseURL.data)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same fragment also works in MainActivity.
        host(main, FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<p>x</p>") })
        assertEquals("<p>x</p>", shadowOf(FullViewBinding(main.findViewById(R.id.container)).videoView).lastLoadDataWithBaseURL.data)
    }
}
