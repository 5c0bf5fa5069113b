/*
 * These tests drive the home screen's settings, store picker, profile, change-password, chat and
 * language screens through the app's real start under Robolectric. Before each test, setup starts
 * TestCms, resets the client credentials and the settings singleton, and writes preferences that
 * mark onboarding, consent and store choice as done. It then launches MainActivity and follows the
 * intent it starts into HomeActivity. The helpers find views by their exact text, click bottom-bar
 * tabs, pop the fragment back stack and advance the main looper. settingsWith rebuilds a
 * SettingsResponse from the stub settings.json after a JSON edit, so a test can switch features
 * off without touching the server.
 */
package app.consent

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.pelveno.cz.android.MainActivity
import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import app.pelveno.cz.android.ui.activities.HomeActivity
import app.splash.viewmodel.AuthViewModel
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import constants.AppConstants
import core.RepositoryProvider
import core.SettingsStore
import databinding.FragmentCustomChatBinding
import fragments.PageListComposeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profile.ProfileTitleBarListener
import repository.LoginRepository
import testing.TestCms
import java.io.File
import java.time.Duration

/** The settings, multi-site, profile, change-password, chat and language screens, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read goes back to the named preferences file that the app writes, rather
     * than holding a copy from construction time.
     */
    private val prefs get() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
    /**
     * Reassigned by launchHome and by the recreate step, so helpers always reach the current
     * activity instance.
     */
    private lateinit var home: HomeActivity
    /**
     * Kept so a test can call recreate() on the same activity for a configuration change.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun start() {
        TestCms.start()
        // These statics are set afresh in every test because picking a store rewrites clientId.
        AppConstants.clientId = "pelveno-client"
        AppConstants.clientSecret = "pelveno-secret"
        // A new SettingsStore drops any settings or token that an earlier test left in the
        // singleton.
        SettingsStore.instance = SettingsStore()
        // The getting-started key plus consentData and multiSite set to "1" make MainActivity go
        // straight on to Home. commit() writes synchronously, so the values are in place before
        // the launch on the next line.
        prefs.edit().putString(AppConstants.PREF_KEY, AppConstants.PREF_VALUE).putString("consentData", "1").putString("multiSite", "1").commit()
        home = launchHome()
    }

    /** MainActivity loads the token and settings from the stand-in and opens Home. */
    private fun launchHome(): HomeActivity {
        // setup() runs the activity through create, start and resume; the token and settings load
        // after that, off the main thread.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // peekNextStartedActivity only looks at the queued intent, so the same intent is still
        // there for the next line.
        waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        // nextStartedActivity takes the intent off the queue, and HomeActivity is built with it,
        // so it sees the extras and flags MainActivity set.
        controller = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return controller.get()
    }

    /**
     * Polls at most 300 times. Each round advances the main looper's clock by 20 ms (6 s of looper
     * time in all) and sleeps 10 ms of real time so that background network threads can finish.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        // The failure message names the fragment in the container, which shows which screen the
        // flow stopped on.
        fail("condition not met on ${home.supportFragmentManager.findFragmentById(R.id.container)}")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    /**
     * The fragment currently in the container; the !! throws if no fragment has been added yet.
     */
    private val screen: Fragment get() = home.supportFragmentManager.findFragmentById(R.id.container)!!

    /**
     * Collects every TextView depth-first in child order, including hidden ones and Buttons, since
     * Button is a TextView.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Matches the whole text exactly and returns the first hit. Calling it without using the
     * result is therefore a presence check, and on a miss it lists every text on the screen.
     */
    private fun text(label: String): TextView = screen.requireView().texts().firstOrNull { it.text.toString() == label }
        ?: error("no \"$label\" in ${screen.requireView().texts().map { it.text }}")

    private fun tab(label: String) {
        // Looks only inside the bottom bar, so a label that also appears on the screen does not
        // clash.
        home.findViewById<ViewGroup>(R.id.bottom_bar).texts().first { it.text == label }.performClick()
        idle()
    }

    private fun back() {
        // Pops the fragment back stack directly, unlike the test that goes through
        // onBackPressedDispatcher and its handling of the bar.
        home.supportFragmentManager.popBackStack()
        idle()
    }

    private fun settingsWith(edit: (JsonObject) -> Unit): SettingsResponse {
        // The file is read again on every call, relative to the working directory, so edits from
        // one call never carry into the next.
        val json = JsonParser.parseString(File("stubs/cms/data/settings.json").readText()).asJsonObject
        edit(json)
        return Gson().fromJson(json, SettingsResponse::class.java)
    }

    /**
     * The path to the add-on feature objects that the tests switch on and off by their "status"
     * field.
     */
    private fun JsonObject.addOns() = getAsJsonObject("billing").getAsJsonObject("subscription_add_ons")

    private fun login(email: String, password: String) {
        // Logs in through the repository rather than the UI; the master token must already be
        // loaded by the app's start.
        val data = runBlocking { LoginRepository(RepositoryProvider.getCmsApi()).login(SettingsStore.instance.masterToken!!, hashMapOf("email_address" to email, "password" to password)) }
        // Writes the response in the same shape the app reads as a stored session, and sets the
        // logged-in flag beside it.
        prefs.edit().putString("login_data", Gson().toJson(data)).putBoolean("isLoggedIn", true).commit()
    }

    @Test
    fun settingsRowsFollowTheSettingsAndOpenTheirScreens() {
        // Each text() call below asserts that a row is present; the version row reflects the build
        // the test runs against.
        tab("Settings")
        text("Language: English")
        text("Push notifications")
        text("Version 1.1.16")
        text("Terms & Conditions").performClick(); idle()
        // The Terms row passes the URL from the settings to the web view screen as its "url"
        // argument.
        assertEquals("https://pelveno.cz/terms", (screen as SimpleWebViewFragment).requireArguments().getString("url"))
        back()
        text("Site").performClick(); idle()
        assertTrue(screen is MultiSiteFragment)
        back()
        text("Chat with support").performClick(); idle()
        assertEquals("Chat with support", (screen as ChatWebViewFragment).binding.titleBar.heading.text)
        back()
        text("Language: English").performClick(); idle()
        assertTrue(screen is LanguageFragment)

        // Everything off: only notifications and version stay.
        SettingsStore.instance.settings = settingsWith { s ->
            s.addOns().getAsJsonObject("customer_support_modules").addProperty("status", 0)
            // Disables the language and store-picker add-ons, in addition to the support chat
            // module on the line above.
            s.addOns().getAsJsonObject("language_support_feature").addProperty("status", 0)
            s.addOns().getAsJsonObject("multisite_support_feature").addProperty("status", 0)
            // An empty terms URL hides the Terms row, just as a status of 0 hides the add-on rows.
            s.getAsJsonObject("general1").addProperty("website_terms_conditions_page_url", "")
        }
        // Opening the tab again rebuilds the settings screen, so it reads the edited settings.
        tab("Settings")
        // Only visible, non-empty texts count, and both lists are sorted so that row order does
        // not matter. "Settings" and "MENU" come from the screen's title bar.
        assertEquals(listOf("Settings", "MENU", "Push notifications", "Version 1.1.16").sorted(),
            screen.requireView().texts().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }.filter { it.isNotEmpty() }.sorted())
    }

    @Test
    fun backOnABarTabThatHidesTheBarShowsTheFirstTabWithTheBarAndLeavesFromThere() {
        val bar = home.findViewById<View>(R.id.bottom_bar)
        // Both tabs hide the bottom bar, so the same back behaviour is checked for each of them.
        for (label in listOf("Chat with us", "Site")) {
            tab(label)
            assertEquals(View.GONE, bar.visibility)
            // Back goes through the dispatcher, which applies the activity's own back handling
            // rather than a plain back-stack pop.
            home.onBackPressedDispatcher.onBackPressed(); idle()
            assertTrue(screen is PageListComposeFragment)
            assertEquals(View.VISIBLE, bar.visibility)
        }
        // Back on the first tab has nowhere left to go, so the activity finishes.
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun pickingAStoreStoresItsCredentialsAndRestartsWithItsToken() {
        // Saved so the test can show that the restart fetched a different token.
        val oldToken = prefs.getString("masterToken", null)
        tab("Site")
        val picker = screen.requireView().findViewById<AMSMergeComposeView>(R.id.ams_merge_app)
        // The expected image URLs are exactly what the picker builds from the stub settings, in
        // store order.
        assertEquals(listOf("flags/gb.png", "http://127.0.0.1/media//1/2/icon/cz.png"), picker.stores.map { it.imageUrl })
        assertEquals("Choose your store", picker.config!!.title)
        assertEquals(listOf("Pelveno", "Pelveno CZ"), picker.config!!.markers!!.map { it.appName })
        assertEquals("#3064F9", picker.config!!.markers!![1].selectedColor)

        (text("Pelveno CZ · Czechia").parent as View).performClick()
        // Picking a store stores that store's credentials, keeps multiSite set and records
        // MergeAppName. It also removes the master token, so that the next start fetches a token
        // for the new client.
        assertEquals("pelveno-cz-client", prefs.getString("client_id", null))
        assertEquals("pelveno-cz-secret", prefs.getString("client_secret", null))
        assertEquals("1", prefs.getString("multiSite", null))
        assertEquals("pelveno.cz", prefs.getString("MergeAppName", null))
        assertNull(prefs.getString("masterToken", null))
        // The pick also updates the in-memory client id at once, not only the stored one.
        assertEquals("pelveno-cz-client", AppConstants.clientId)

        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        AppConstants.clientId = "pelveno-client" // the next start reads the stored store
        home = launchHome()
        assertEquals("pelveno-cz-client", AppConstants.clientId)
        assertNotEquals(oldToken, prefs.getString("masterToken", null))
        // The settings saved by the new start must contain a string that the test expects from the
        // picked store's data.
        assertTrue(prefs.getString("settingsData", "")!!.contains("podminky"))

        // A store without its secret changes nothing.
        SettingsStore.instance.settings = settingsWith { it.addOns().getAsJsonObject("multisite_support_feature").getAsJsonObject("data")
            .getAsJsonArray("multisite_connected_stores")[0].asJsonObject.remove("secret") }
        // Opening the tab again makes the picker read the edited store list.
        tab("Site")
        (text("Pelveno · United Kingdom").parent as View).performClick()
        // The first store has no secret, so clicking it leaves the stored client unchanged.
        assertEquals("pelveno-cz-client", prefs.getString("client_id", null))
        // No restart is queued either.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** The state the profile screen last bound (its Compose body shows it on the next frame). */
    private fun ProfileFragment.bound() = (binding.profileView.titleBar.titleBarListener as ProfileTitleBarListener).state

    @Test
    fun profileLogsInOutAndInAgainWithOneLoginScreenAndKeepsTheSession() {
        // With guest browsing off, logging out leads to the login screen rather than back to the
        // guest profile.
        SettingsStore.instance.settings = settingsWith { it.getAsJsonObject("general1").getAsJsonObject("login_settings").addProperty("guest_browsing_allowed_bool", 0) }
        tab("Profile")
        val profile = screen as ProfileFragment
        // shownState is what the profile view currently displays, as distinct from bound() below.
        assertEquals(false, profile.binding.profileView.shownState!!.isLoggedIn)
        assertEquals("Guest", profile.binding.profileView.shownState!!.guestName)
        // A guest can still open the orders screen.
        profile.openOrders(); idle()
        assertEquals("Orders", (screen as OrdersFragment).binding.titleBar.heading.text)
        back()

        val bar = home.findViewById<View>(R.id.bottom_bar)
        // Signs in through the form, then waits until the container again holds the same profile
        // instance (===) showing the name from the server. This proves the login screen returned
        // to that profile rather than to a new one.
        fun signIn() {
            screen.requireView().findViewById<EditText>(R.id.email).setText("demo@example.com")
            screen.requireView().findViewById<EditText>(R.id.password).setText("secret123")
            screen.requireView().findViewById<View>(R.id.btnLogin).performClick()
            waitUntil { screen === profile && profile.bound().fullName == "Demo User" }
            assertEquals("demo@example.com", profile.bound().email)
            assertEquals(View.VISIBLE, bar.visibility)
        }
        // Opening login hides the bottom bar; signIn checks that it is visible again afterwards.
        profile.openLogin(); idle()
        assertEquals(View.GONE, bar.visibility)
        signIn()

        // An empty callback; the logout runs from the dialog's positive button on the next line.
        profile.showLogoutSheet {}
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { screen is LoginFragment }
        // Logging out clears the stored session.
        assertNull(prefs.getString("login_data", null))
        // Exactly one login screen exists, so logging out did not stack a second one.
        assertEquals(1, home.supportFragmentManager.fragments.count { it is LoginFragment })
        signIn()
        // The profile's view built again (a configuration change) gets no earlier logout.
        home = controller.recreate().get(); idle()
        assertTrue(prefs.getBoolean("isLoggedIn", false))
        assertTrue((screen as ProfileFragment).bound().isLoggedIn)
    }

    @Test
    fun changePasswordRejectsEachInvalidEntryAndSendsAValidOne() {
        // nanoTime gives a unique address, so registration does not collide with an account left
        // from an earlier run.
        val email = "cp${System.nanoTime()}@example.com"
        runBlocking { LoginRepository(RepositoryProvider.getCmsApi()).register(SettingsStore.instance.masterToken!!, email, "first-pass") }
        login(email, "first-pass")
        tab("Profile")
        (screen as ProfileFragment).openWishlist(); idle()
        val form = (screen as ChangePasswordFragment).binding.changePasswordView
        // Fills all three fields and clicks save, then reads the error text at once. Each case
        // below passes every earlier check and fails exactly one.
        fun submit(old: String, new: String, again: String): String {
            form.oldPassword.setText(old); form.newPassword.setText(new); form.reenterPassword.setText(again)
            form.save.performClick()
            return form.error.text.toString()
        }
        assertEquals("Please enter your old password", submit("", "x", "x"))
        assertEquals("Please enter a new password", submit("first-pass", "", ""))
        // "short" has 5 characters, below the minimum of 8.
        assertEquals("The password must be at least 8 characters long", submit("first-pass", "short", "short"))
        assertEquals("The new password must differ from the old one", submit("first-pass", "first-pass", "first-pass"))
        assertEquals("Please re-enter the new password", submit("first-pass", "second-pass", ""))
        // "second-pas" is one character shorter than the new password, so only the match check
        // fails.
        assertEquals("The passwords do not match", submit("first-pass", "second-pass", "second-pas"))

        // A wrong old password passes local validation, so the error text is empty. The server's
        // rejection arrives later as a toast, and the screen stays open.
        assertEquals("", submit("wrong-pass", "second-pass", "second-pass"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Old password is incorrect" }
        assertTrue(screen is ChangePasswordFragment)
        submit("first-pass", "second-pass", "second-pass")
        // On success the screen returns to the profile and shows a toast.
        waitUntil { screen is ProfileFragment }
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast())
        // Logging in with the new password proves the server accepted the change, and it also
        // stores a fresh, valid session for the next step.
        login(email, "second-pass")

        // An expired session: 401 goes back and raises sessionExpired, which ends the session.
        prefs.edit().putString("login_data", "{\"access_token\":\"expired\"}").commit()
        (screen as ProfileFragment).openWishlist(); idle()
        (screen as ChangePasswordFragment).binding.changePasswordView.let {
            it.oldPassword.setText("second-pass"); it.newPassword.setText("third-pass"); it.reenterPassword.setText("third-pass"); it.save.performClick()
        }
        // Waits for both the return to the profile and the removal of the logged-in flag.
        waitUntil { screen is ProfileFragment && !prefs.contains("isLoggedIn") }
        // The view model is fetched with the activity as its owner, and its sessionExpired value
        // must be true.
        assertEquals(true, ViewModelProvider(home)[AuthViewModel::class.java].sessionExpired.value)
    }

    @Test
    fun eachChatTypeYieldsItsConfigAndView() {
        // Replaces the support modules with a JSON array of the given module objects. It then
        // opens the chat screen directly, without the settings row, and returns its binding.
        fun chat(vararg modules: String): FragmentCustomChatBinding {
            SettingsStore.instance.settings = settingsWith { s ->
                s.addOns().getAsJsonObject("customer_support_modules").add("data", JsonParser.parseString(modules.joinToString(",", "[", "]")))
            }
            home.openFragment(ChatWebViewFragment()); idle()
            return (screen as ChatWebViewFragment).binding
        }
        // Each module is enabled (module_status 1), with its type-specific fields under
        // module_data.
        fun module(name: String, data: String) = """{"module":"$name","module_status":1,"module_data":$data}"""
        var b = chat(module("tawkto", """{"module_url":"https://tawk.to/chat/1"}"""))
        // The numeric chatType values are asserted as the chat view sets them. loaded holds what
        // the view put into the web view: a URL for the first module, and markup for the others.
        assertEquals(1, b.chatView.config!!.chatType); assertEquals("https://tawk.to/chat/1", b.chatView.loaded)
        assertEquals("https://tawk.to/chat/1", shadowOf(b.chatView.webView).lastLoadedUrl)
        b = chat(module("custom_script", """{"module_script":"<script>chat()</script>"}"""))
        assertEquals(3, b.chatView.config!!.chatType); assertTrue(b.chatView.loaded!!.contains("<script>chat()</script>"))
        b = chat(module("livechat", """{"module_licence_id":"L-42"}"""))
        assertEquals("L-42", b.chatView.config!!.licenceId); assertTrue(b.chatView.loaded!!.contains("LiveChat"))
        b = chat(module("zendesk", """{"module_account_key":"ZK"}"""))
        assertEquals(5, b.chatView.config!!.chatType); assertTrue(b.chatView.loaded!!.contains("ZK"))
        // With two enabled modules listed, the view takes its config from the second one here.
        b = chat(module("livechat", """{"module_licence_id":"L-42"}"""), module("intercom", """{"android_app_id":"IA","android_api_key":"IK"}"""))
        assertEquals(6, b.chatView.config!!.chatType); assertEquals("IK", b.chatView.config!!.apiKey)
        assertTrue(b.chatView.loaded!!.contains("Intercom"))
        assertEquals(View.VISIBLE, b.chatView.visibility)

        // A null active network makes the device offline for the next chat screen.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        b = chat(module("zendesk", """{"module_account_key":"ZK"}"""))
        // Offline, the chat view is hidden and the no-connection image is shown instead.
        assertEquals(View.GONE, b.chatView.visibility)
        assertEquals(View.VISIBLE, b.imgNoBlog.visibility)
    }

    @Test
    fun pickedLanguageShowsInSettings() {
        tab("Settings")
        text("Language: English").performClick(); idle()
        // Picking a language stores its code and its title, then returns to the settings screen.
        text("Deutsch").performClick(); idle()
        assertEquals("de", prefs.getString("languageName", null))
        assertEquals("Deutsch", prefs.getString("languageTitle", null))
        assertTrue(screen is SettingsFragment)
        // The language row now shows the stored title.
        assertNotNull(text("Language: Deutsch"))
    }
}
