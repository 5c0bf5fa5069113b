package com.appmysite.baselibrary.consent

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import consent.ConsentFormData
import consent.ConsentListener

/**
 * Stand-in for the UI library's consent card: title, description and the accept and close
 * buttons, in the colours and alphas of the form data, reporting to the listener.
 */
class AMSConsentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val title = TextView(context)
    val description = TextView(context)
    val acceptButton = Button(context)
    val closeButton = Button(context)
    private var listener: ConsentListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        listOf(title, description, acceptButton, closeButton).forEach { addView(it) }
        acceptButton.setOnClickListener { listener?.onAccept() }
        closeButton.setOnClickListener { listener?.closeApp() }
    }

    fun setConsentListener(listener: ConsentListener) {
        this.listener = listener
    }

    private fun color(hex: String, alpha: Float): Int {
        val rgb = Color.parseColor(hex)
        return Color.argb((alpha * 255).toInt(), Color.red(rgb), Color.green(rgb), Color.blue(rgb))
    }

    /** Shows the form. */
    fun setConsentData(data: ConsentFormData) {
        gravity = if (data.layout == "bottom") Gravity.BOTTOM else Gravity.CENTER
        title.text = data.title
        title.setTextColor(color(data.primaryTextColor, data.primaryTextAlpha))
        description.text = data.description
        description.setTextColor(color(data.secondaryTextColor, data.secondaryTextAlpha))
        for (button in listOf(acceptButton, closeButton)) {
            button.setBackgroundColor(color(data.buttonBgColor, data.buttonBgAlpha))
            button.setTextColor(color(data.buttonTextColor.ifEmpty { "#ffffff" }, data.buttonTextAlpha))
        }
        acceptButton.text = data.acceptButtonText
        closeButton.text = data.closeButtonText
    }
}
