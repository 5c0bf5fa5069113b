package v7

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Stand-in for the UI library's change-password model: labels, messages and the minimum length. */
class ChangePasswordUiModel {
    var amsTitleBarHandler: TitleBarActionHandler? = null
    var title = ""
    var oldPasswordLabel = ""
    var oldPasswordError = ""
    var newPasswordLabel = ""
    var newPasswordError = ""
    var invalidLengthMessage = ""
    var oldNewSameError = ""
    var reenterPasswordLabel = ""
    var reenterPasswordError = ""
    var passwordsMismatch = ""
    var saveLabel = ""
    var passwordLength = 8
}

/** Stand-in for the UI library's change-password callbacks. */
interface TitleBarActionHandler {
    fun onTitleBarAction(action: AMSTitleBar.LeftButton)
    fun submitPasswordChange(oldPassword: String, newPassword: String, confirmPassword: String)
}
