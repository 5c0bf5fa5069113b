package listeners

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Stand-in for the UI library's title bar listener with left and right buttons. */
interface TitleBarListener {
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton)
    fun onRightButtonClick(button: AMSTitleBar.RightButton)
}
