package com.appmysite.baselibrary.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stand-in for the UI library's simple web view: a heading over a web view in a pull-to-refresh
 * layout, with a progress view while a page loads. Pull-to-refresh reloads the same URL.
 */
class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    @JvmField var progressView: View? = ProgressBar(context)
    @JvmField var webView: WebView? = WebView(context)
    @JvmField var url: String? = null
    private val heading = TextView(context)

    init {
        orientation = VERTICAL
        addView(heading)
        addView(progressView)
        progressView!!.visibility = GONE
        swipeRefreshLayout!!.addView(webView)
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        swipeRefreshLayout!!.setOnRefreshListener(app.consent.MultiCallbackListener(this))
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressView?.visibility = VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressView?.visibility = GONE
            }
        }
    }

    fun setTitleHeading(title: String) {
        heading.text = title
    }

    fun loadUrl(url: String) {
        this.url = url
        webView?.loadUrl(url)
    }
}
