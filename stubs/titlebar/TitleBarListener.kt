package titlebar

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Stand-in for the UI library's title bar listener of the chat screen. */
interface TitleBarListener {
    fun onTitleBarEvent(event: AMSTitleBar.RightButton?)
    fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?)
}
