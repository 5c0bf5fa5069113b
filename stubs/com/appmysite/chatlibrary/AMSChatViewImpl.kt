package com.appmysite.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import chat.ChatConfig
import chat.ChatEventsListener

/**
 * Stand-in for the chat library's view: a web view that loads the configured chat. A URL chat
 * loads its URL, a custom script runs in a page of its own, and the vendor widgets (LiveChat,
 * Zendesk, Intercom) get a plain page naming the type and its key.
 */
class AMSChatViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val webView = WebView(context)
    var config: ChatConfig? = null
        private set
    private var listener: ChatEventsListener? = null
    var navigationHeight = 0
        private set
    /** What the web view was last given: the URL, or the page's HTML. */
    var loaded: String? = null
        private set
    /** The last activity result handed on by onActivityResult(). */
    var lastResult: Intent? = null
        private set

    init {
        addView(webView)
    }

    fun setChatConfig(config: ChatConfig) { this.config = config }
    fun setChatEventsListener(listener: ChatEventsListener) { this.listener = listener }
    fun setNavigationHeight(height: Int) { navigationHeight = height }

    /** Loads the chat. */
    fun loadChat(context: Context, activity: Activity) {
        val c = config ?: return listener?.onError("No chat configured") ?: Unit
        val page = when (c.chatType) {
            1 -> if (c.url.isNullOrEmpty()) null else c.url
            3 -> if (c.script.isNullOrEmpty()) null else "<html><body>${c.script}</body></html>"
            4 -> vendorPage("LiveChat", "licence", c.licenceId)
            5 -> vendorPage("Zendesk", "account key", c.accountKey)
            6 -> vendorPage("Intercom", "app id", c.appId)
            else -> null
        }
        if (page == null) return listener?.onError("Nothing to load for chat type ${c.chatType}") ?: Unit
        loaded = page
        if (c.chatType == 1) webView.loadUrl(page) else webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
        listener?.onInitialized()
        listener?.onChatReady()
    }

    private fun vendorPage(name: String, keyName: String, key: String?) =
        if (key.isNullOrEmpty()) null else "<html><body><h3>$name chat</h3><p>$keyName: $key</p></body></html>"

    /** An activity result for the chat (file picker etc.): kept and the chat told it has new data. */
    fun onActivityResult(data: Intent?) {
        lastResult = data
        listener?.onDataRefreshed()
    }
}
