package titlebar

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Stand-in for the UI library's title bar listener: told which left button was clicked. */
fun interface AMSTitleBarListener {
    fun onTitleBarButtonClicked(button: AMSTitleBar.LeftButton)
}
