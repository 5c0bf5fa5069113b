package com.appmysite.baselibrary.changePassword

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import titlebar.AMSTitleBarListener
import v7.ChangePasswordUiModel

/**
 * Stand-in for the UI library's change-password form: title bar, old/new/re-entered password
 * fields and a save button. Save checks the entries with the model's messages and length, shows
 * the first failing message in `error`, and otherwise hands the entries to the model's handler.
 */
class AMSChangePasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)
    val oldPassword = field()
    val newPassword = field()
    val reenterPassword = field()
    val error = TextView(context)
    val save = Button(context)
    private var ui = ChangePasswordUiModel()

    init {
        orientation = VERTICAL
        listOf(titleBar, oldPassword, newPassword, reenterPassword, error, save).forEach { addView(it) }
        save.setOnClickListener { submit() }
    }

    private fun field() = EditText(context).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }

    fun bind(ui: ChangePasswordUiModel) {
        this.ui = ui
        titleBar.setTitleBarHeading(ui.title)
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(AMSTitleBarListener { ui.amsTitleBarHandler?.onTitleBarAction(it) })
        oldPassword.hint = ui.oldPasswordLabel
        newPassword.hint = ui.newPasswordLabel
        reenterPassword.hint = ui.reenterPasswordLabel
        save.text = ui.saveLabel
    }

    /** The first check that fails, or null when the entries may be sent. */
    fun validate(old: String, new: String, again: String): String? = when {
        old.isEmpty() -> ui.oldPasswordError
        new.isEmpty() -> ui.newPasswordError
        new.length < ui.passwordLength -> ui.invalidLengthMessage
        new == old -> ui.oldNewSameError
        again.isEmpty() -> ui.reenterPasswordError
        again != new -> ui.passwordsMismatch
        else -> null
    }

    fun submit() {
        val old = oldPassword.text.toString()
        val new = newPassword.text.toString()
        val again = reenterPassword.text.toString()
        val message = validate(old, new, again)
        error.text = message ?: ""
        if (message == null) ui.amsTitleBarHandler?.submitPasswordChange(old, new, again)
    }
}
