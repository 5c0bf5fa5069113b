package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.MenuClickListener
import app.consent.NavigationClickListener
import titlebar.AMSTitleBarListener

/**
 * Stand-in for the UI library's title bar: a left button (back or menu) and a heading. A click on
 * the left button reaches titleBarListener through NavigationClickListener (back) or
 * MenuClickListener (menu).
 */
class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class LeftButton { MENU, NONE, BACK }

    /** The right button's type. */
    enum class RightButton

    @JvmField var titleBarListener: AMSTitleBarListener? = null
    val leftButton = Button(context)
    val heading = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#1E3A5F"))
        heading.setTextColor(Color.WHITE)
        heading.textSize = 18f
        addView(leftButton)
        addView(heading)
        setLeftButton(LeftButton.BACK)
    }

    fun setTitleBarHeading(title: String) {
        heading.text = title
    }

    fun setLeftButton(button: LeftButton) {
        leftButton.visibility = if (button == LeftButton.NONE) GONE else VISIBLE
        leftButton.text = if (button == LeftButton.MENU) "MENU" else "BACK"
        leftButton.setOnClickListener(if (button == LeftButton.MENU) MenuClickListener(this, 2) else NavigationClickListener(this, 2))
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        titleBarListener = listener
    }

    fun setTitleBarListener(listener: titlebar.TitleBarListener) {
        titleBarListener = AMSTitleBarListener { listener.onLeftButtonClick(it) }
    }

    fun setTitleBarListener(listener: listeners.TitleBarListener) {
        titleBarListener = AMSTitleBarListener { listener.onLeftButtonClick(it) }
    }
}
