// Stand-in for the UI library's page-list view: title bar, ad slots, rows (an arrow for pages with children), loading, error and no-internet states.
package com.appmysite.baselibrary.pagelist

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import pagelist.PageItem
import pagelist.PageListCallbacks
import pagelist.PageListValue
import titlebar.AMSTitleBarListener

class AMSPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)
    val progress = ProgressBar(context).apply { visibility = GONE }
    val message = TextView(context).apply { visibility = GONE }
    val retryButton = Button(context).apply { text = "Retry"; visibility = GONE }
    val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private val topAd = LinearLayout(context)
    private val bottomAd = LinearLayout(context)
    private var listener: PageListCallbacks? = null
    private val handler = Handler(Looper.getMainLooper())
    /** Loading that lasts this long is reported as a time-out. */
    private val timeout = Runnable { hideLoading(); listener?.onTimeout() }

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(topAd)
        listOf(progress, message, retryButton).forEach { addView(it) }
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAd)
        retryButton.setOnClickListener { listener?.retryLoad() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.whenStart()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(timeout)
        listener?.onPageHidden()
        super.onDetachedFromWindow()
    }

    fun getTopAdView(): LinearLayout = topAd
    fun getBottomAdView(): LinearLayout = bottomAd

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setPageListener(listener: PageListCallbacks) {
        this.listener = listener
        titleBar.setTitleBarListener(AMSTitleBarListener { listener.onLeftButtonClick(it) })
    }

    /** Shows items as rows: a tap on the title opens the page, the arrow its children. */
    fun setItems(items: MutableList<PageItem>, value: PageListValue, refresh: Boolean) {
        showStatus(null)
        rows.removeAllViews()
        items.forEach { item ->
            rows.addView(LinearLayout(context).apply {
                addView(TextView(context).apply {
                    text = item.title
                    setOnClickListener { listener?.onPageItemClick(item) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                if (!item.children.isNullOrEmpty()) {
                    addView(Button(context).apply {
                        text = ">"
                        setOnClickListener { listener?.onItemArrowClick(item) }
                    })
                }
            })
        }
    }

    fun clearContent() = rows.removeAllViews()

    fun showLoading() {
        progress.visibility = VISIBLE
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, 30_000)
    }

    fun hideLoading() {
        progress.visibility = GONE
        handler.removeCallbacks(timeout)
    }

    fun showError() = showStatus("Something went wrong")

    fun showNoInternet() = showStatus("No internet connection")

    private fun showStatus(text: String?) {
        message.text = text
        message.visibility = if (text == null) GONE else VISIBLE
        retryButton.visibility = message.visibility
    }
}
