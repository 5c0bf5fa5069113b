package com.appmysite.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.consent.MenuClickListener
import app.consent.NavigationClickListener
import myapps.AMSMyAppsListener

/**
 * Stand-in for the UI library's my-apps view: a message, a progress bar, a reload button
 * (NavigationClickListener) and a button (MenuClickListener) that reach the listener.
 */
class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField var listener: AMSMyAppsListener? = null
    lateinit var progressBar: View
    val message = TextView(context)
    val reloadButton = Button(context).apply { text = "Reload" }
    val button = Button(context).apply { text = "My apps" }

    init {
        orientation = VERTICAL
        progressBar = ProgressBar(context).apply { visibility = GONE }
        addView(message)
        addView(progressBar)
        addView(reloadButton)
        addView(button)
        reloadButton.setOnClickListener(NavigationClickListener(this, 1))
        button.setOnClickListener(MenuClickListener(this, 1))
    }

    /** Shows the answer and ends the progress. */
    fun showMessage(text: String) {
        message.text = text
        progressBar.visibility = GONE
    }
}
