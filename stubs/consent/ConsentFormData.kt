package consent

/** Stand-in for the UI library's consent card model. */
class ConsentFormData {
    var backgroundUrl = ""
    var layout = ""
    var title = ""
    var description = ""
    var acceptButtonText = ""
    var closeButtonText = ""
    var primaryTextColor = ""
    var secondaryTextColor = ""
    var buttonBgColor = ""
    var buttonTextColor = ""
    var primaryTextAlpha = 1f
    var secondaryTextAlpha = 1f
    var buttonBgAlpha = 1f
    var buttonTextAlpha = 1f
}
