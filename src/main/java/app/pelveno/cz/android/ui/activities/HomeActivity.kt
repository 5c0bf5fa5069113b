package app.pelveno.cz.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.consent.ChatWebViewFragment
import app.consent.MultiSiteFragment
import app.consent.ProfileFragment
import app.consent.SettingsFragment
import app.pelveno.cz.android.R
import app.category.ui.MenuFragment
import core.SettingsStore
import fragments.PageListComposeFragment

/**
 * Home: the screens of the bottom bar (opened with fromBottom) in R.id.container, and the
 * navigation the screens call.
 */
class HomeActivity : FragmentActivity() {

    private lateinit var bottomBar: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        bottomBar = findViewById(R.id.bottom_bar)
        SettingsStore.instance.loadSettings(this)
        addTab(getString(R.string.tab_pages)) { PageListComposeFragment() }
        addTab(getString(R.string.settings)) { SettingsFragment() }
        addTab(getString(R.string.profile_title_bar)) { ProfileFragment() }
        val addOns = SettingsStore.instance.settings?.billing?.subscription_add_ons
        val support = addOns?.customer_support_modules
        if (support?.status == 1 && support.data.orEmpty().any { it.module_status == 1 }) addTab(getString(R.string.chat_with_us)) { ChatWebViewFragment() }
        val multisite = addOns?.multisite_support_feature
        if (multisite?.status == 1 && (multisite.data?.multisite_connected_stores?.size ?: 0) > 1) addTab(getString(R.string.site)) { MultiSiteFragment() }
        if (savedInstanceState == null && bottomBar.childCount > 0) bottomBar.getChildAt(0).performClick()
    }

    private fun addTab(label: String, screen: () -> Fragment) {
        bottomBar.addView(Button(this).apply {
            text = label
            setOnClickListener { showTab(screen()) }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun showTab(fragment: Fragment) {
        fragment.arguments = bundleOf("fromBottom" to true)
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    fun openFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.popBackStack()
    }

    /** Back from a bottom-bar screen: the screen below it, or out of the app. */
    fun goToPreviousScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    fun setBottomNavVisibility(visibility: Int) {
        bottomBar.visibility = visibility
    }

    /** The title bar shows MENU, which opens the category menu. */
    fun isMenuEnabled(): Boolean = true

    fun openMenu() {
        openFragment(MenuFragment())
    }

    fun setupNavigation() = setBottomNavVisibility(View.GONE)

    fun resetNavigation() = setBottomNavVisibility(View.VISIBLE)

    fun enterFullScreen() = setBottomNavVisibility(View.GONE)

    fun exitFullScreen() = setBottomNavVisibility(View.VISIBLE)

    fun openSupport() = setBottomNavVisibility(View.GONE)

    fun closeSupport() = setBottomNavVisibility(View.VISIBLE)
}
