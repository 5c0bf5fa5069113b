package chat

import android.content.Intent

/**
 * Stand-in for the chat library's configuration. Types: 1 URL (custom URL, tawk.to), 3 custom
 * script, 4 LiveChat (licenceId), 5 Zendesk (accountKey), 6 Intercom (appId, apiKey).
 */
class ChatConfig(
    val chatType: Int,
    val url: String?,
    val script: String?,
    val licenceId: String?,
    val accountKey: String?,
    val appId: String?,
    val apiKey: String?
) {
    companion object {
        var chatType: Int = 1
        var licenceId: String? = null
        var accountKey: String? = null
        var url: String? = null
        var script: String? = null
    }
}

/** Stand-in for the chat library's callbacks. */
interface ChatEventsListener {
    fun launchIntent(i: Intent?)
    fun onError(errorMessage: String?)
    fun onChatReady()
    fun onChatClosed()
    fun onTextReceived(textValue: String)
    fun openSupportScreen()
    fun closeSupportScreen()
    fun onDataRefreshed()
    fun onInitialized()
}
