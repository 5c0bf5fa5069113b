package app.consent

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Lambda implementation for title bar button clicks
 */
class TitleBarClickHandler(
    private val fragment: LanguageFragment
) : (AMSTitleBar.LeftButton) -> Unit {
    /**
     * Passes the same fragment as both target and context.
     */
    override fun invoke(button: AMSTitleBar.LeftButton) {
        fragment.handleLeftButton(button, fragment)
    }
}
