/*
 * Hosts the main screens under a bottom bar of tab buttons built from the stored settings: pages,
 * settings and profile always, chat and site when the settings turn them on. A tab tap clears the
 * back stack and replaces the container, while openFragment stacks a screen over the current one.
 * goToPreviousScreen walks back through that stack, then to the first tab, then out of the app.
 * The bar's visibility follows both the navigation helpers and AuthViewModel's bottomBarVisible.
 */
package app.pelveno.cz.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.consent.ChatWebViewFragment
import app.consent.MultiSiteFragment
import app.consent.ProfileFragment
import app.consent.SettingsFragment
import app.pelveno.cz.android.R
import app.category.ui.MenuFragment
import app.splash.viewmodel.AuthViewModel
import core.SettingsStore
import fragments.PageListComposeFragment
import utils.isMultiSiteOn

/**
 * Home: the screens of the bottom bar (opened with fromBottom) in R.id.container, and the
 * navigation the screens call.
 */
class HomeActivity : FragmentActivity() {

    private lateinit var bottomBar: LinearLayout
    /**
     * True while the last tapped tab is the first one. goToPreviousScreen uses it to choose
     * between the first tab and finishing.
     */
    private var onFirstTab = true
    /**
     * Holds the screen last handed to openFragment, and is cleared on any back-stack change.
     */
    private var opening: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        bottomBar = findViewById(R.id.bottom_bar)
        // The settings are loaded before the tabs because the chat and site tabs depend on them.
        SettingsStore.instance.loadSettings(this)
        addTab(getString(R.string.tab_pages)) { PageListComposeFragment() }
        addTab(getString(R.string.settings)) { SettingsFragment() }
        addTab(getString(R.string.profile_title_bar)) { ProfileFragment() }
        val addOns = SettingsStore.instance.settings?.billing?.subscription_add_ons
        val support = addOns?.customer_support_modules
        if (support?.status == 1 && support.data.orEmpty().any { it.module_status == 1 }) addTab(getString(R.string.chat_with_us)) { ChatWebViewFragment() }
        if (isMultiSiteOn(SettingsStore.instance.settings)) addTab(getString(R.string.site)) { MultiSiteFragment() }
        // On a fresh start, tapping the first button opens the first tab. After recreation, the
        // fragment manager restores the screens instead.
        if (savedInstanceState == null && bottomBar.childCount > 0) bottomBar.getChildAt(0).performClick()
        supportFragmentManager.addOnBackStackChangedListener { opening = null }
        // This is the activity-scoped AuthViewModel, which LoginFragment also gets through
        // activityViewModels when it is hosted here.
        ViewModelProvider(this)[AuthViewModel::class.java].bottomBarVisible.observe(this) { setBottomNavVisibility(if (it) View.VISIBLE else View.GONE) }
    }

    private fun addTab(label: String, screen: () -> Fragment) {
        bottomBar.addView(Button(this).apply {
            text = label
            // The index is looked up at tap time, and screen() builds a new fragment on each tap.
            setOnClickListener { onFirstTab = bottomBar.indexOfChild(it) == 0; showTab(screen()) }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun showTab(fragment: Fragment) {
        fragment.arguments = bundleOf("fromBottom" to true)
        // Every tab shows the bar, even when a stacked screen had hidden it.
        resetNavigation()
        // A null name with the inclusive flag pops every stacked screen, so a tab starts from a
        // bare container.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** Opens fragment over the current screen, which stays as it is (hidden) for BACK. */
    fun openFragment(fragment: Fragment) {
        // A screen of the same kind still on its way (a logout opens login from two observers) opens once.
        if (opening?.javaClass == fragment.javaClass) return
        opening = fragment
        val transaction = supportFragmentManager.beginTransaction()
        // The lower screen is hidden, not replaced, so its view and state remain for Back.
        supportFragmentManager.findFragmentById(R.id.container)?.let { transaction.hide(it) }
        transaction.add(R.id.container, fragment).addToBackStack(null).commit()
    }

    /**
     * The fragment argument is ignored, and the call always goes back one step.
     */
    fun removeFragment(fragment: Fragment) = goToPreviousScreen()

    /** Back: the screen below, else the first tab (with the bar) from another tab, else out of the app. */
    fun goToPreviousScreen() {
        when {
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            // From another tab with an empty stack, Back taps the first tab instead of closing the
            // app.
            !onFirstTab -> bottomBar.getChildAt(0).performClick()
            else -> finish()
        }
    }

    fun setBottomNavVisibility(visibility: Int) {
        bottomBar.visibility = visibility
    }

    /** The title bar shows MENU, which opens the category menu. */
    fun isMenuEnabled(): Boolean = true

    fun openMenu() {
        openFragment(MenuFragment())
    }

    /**
     * setupNavigation, enterFullScreen and openSupport only hide the bar, and their counterparts
     * below only show it.
     */
    fun setupNavigation() = setBottomNavVisibility(View.GONE)

    fun resetNavigation() = setBottomNavVisibility(View.VISIBLE)

    fun enterFullScreen() = setBottomNavVisibility(View.GONE)

    fun exitFullScreen() = setBottomNavVisibility(View.VISIBLE)

    fun openSupport() = setBottomNavVisibility(View.GONE)

    fun closeSupport() = setBottomNavVisibility(View.VISIBLE)
}
