package app.consent

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Lambda implementation for title bar button clicks
 */
class TitleBarClickHandler(
    private val fragment: LanguageFragment
) : (AMSTitleBar.b_2) -> Unit {
    /**
     * Passes the same fragment as both target and context.
     */
    override fun invoke(button: AMSTitleBar.b_2) {
        fragment.titleLeftButton(button, fragment)
    }
}
