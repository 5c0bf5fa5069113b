// Stand-in for the UI library's category view: composes the category grid (or list) on the plain composer, with refresh, no-internet and time-out states.
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import app.category.ui.CategoryContentHost
import app.category.ui.CategoryGridBuilder
import app.category.ui.CategoryLazyColumnBuilder
import app.category.ui.ConnectivityCheck
import app.category.ui.MenuFragment
import app.category.ui.RefreshAction
import app.category.ui.TimeoutClick
import app.pelveno.cz.android.R
import kotlin.jvm.internal.Ref
import model.PageItem

class AMSCategoryComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var viewContext: Context? = context
    var menuFragment: MenuFragment? = null
    var listener: AMSCategoryListener? = null

    /** Card layout (image with the title on it) when true, image above the title otherwise. */
    var type = false
    var imageVisible = true
    /** A grid of tiles when true, a list of rows otherwise. */
    var grid = true
    var txtShape: Shape = RectangleShape
    var aspectRatio = 1f
    var overlayBrush: Brush = SolidColor(Color(0x33000000))
    /** ARGB */
    var textColor: Long = 0xFF222222

    val refreshButton = Button(context).apply { text = "Refresh" }
    val progress = ProgressBar(context).apply { visibility = GONE }
    val message = TextView(context).apply { visibility = GONE }
    val retryButton = Button(context).apply { text = "Retry"; visibility = GONE }
    val timeoutButton = Button(context).apply { text = "Try again"; visibility = GONE }
    /** Where the composer builds the tiles. */
    val content = LinearLayout(context).apply { orientation = VERTICAL }
    private var tags: List<PageItem> = emptyList()

    private val loading = object : s0.h1_2<Boolean> {
        override fun setValue(value: Boolean) {
            progress.visibility = if (value) VISIBLE else GONE
        }
    }

    init {
        orientation = VERTICAL
        listOf(refreshButton, progress, message, retryButton, timeoutButton, content).forEach { addView(it) }
        retryButton.setOnClickListener { ConnectivityCheck(this, loading).invoke() }
        timeoutButton.setOnClickListener { TimeoutClick(this).invoke() }
    }

    fun setTags(tags: List<PageItem>) {
        this.tags = tags
        showStatus(null)
        render()
    }

    /** Composes the categories afresh. */
    fun render() {
        content.removeAllViews()
        val state = menuFragment ?: return
        val composer = composer.Composer(content)
        CategoryContentHost(this, tags, state, 0).invoke(composer, 0)
        check(composer.balanced) { "unbalanced composition" }
    }

    fun reload(state: MenuFragment) = state.reload()

    fun showNoInternet() = showStatus("No internet connection", retryButton)

    fun showTimeout() = showStatus("The request timed out", timeoutButton)

    private fun showStatus(text: String?, button: View? = null) {
        message.text = text
        message.visibility = if (text == null) GONE else VISIBLE
        retryButton.visibility = if (button == retryButton) VISIBLE else GONE
        timeoutButton.visibility = if (button == timeoutButton) VISIBLE else GONE
        content.visibility = if (text == null) VISIBLE else GONE
    }

    companion object {
        /** The screen: the refresh action, then the body. */
        fun CategoryContent(view: AMSCategoryComposeView, tags: List<PageItem>, state: MenuFragment, composer: composer.Composer, changed: Int) {
            composer.e(1)
            view.refreshButton.setOnClickListener { RefreshAction(state, view, view.loading).invoke() }
            CategoryBody(view, tags, state, composer, 0)
            composer.E()
        }

        /** The grid of tiles, or the list of rows. */
        fun CategoryBody(view: AMSCategoryComposeView, tags: List<PageItem>, state: MenuFragment, composer: composer.Composer, changed: Int) {
            composer.e(2)
            composer.t()
            if (view.grid) {
                composer.s { GridLayout(it).apply { columnCount = 2 } }
                val placeholder = Ref.IntRef().apply { element = R.drawable.ic_category_placeholder }
                CategoryGridBuilder(tags, view, placeholder, g2.z_2()).invoke(e0.m0_2(composer))
            } else {
                composer.s(node.UiNode.Constructor)
                CategoryLazyColumnBuilder(tags, state.refreshEnabled, view, false).invoke(d0.h0_2(composer))
            }
            composer.F()
            composer.E()
        }

        /** The selection mark of row index. */
        fun CategoryState(view: AMSCategoryComposeView, index: Int, selected: Boolean, composer: composer.Composer, changed: Int) {
            if (selected) composer.emit(TextView(composer.context).apply { text = "✓" })
        }

        /** A list row: the tag's name, reporting the tag when tapped. */
        fun TagItem(view: AMSCategoryComposeView, tag: PageItem, modifier: androidx.compose.ui.e_2, composer: composer.Composer, changed: Int) {
            composer.emit(TextView(composer.context).apply {
                text = tag.name ?: ""
                setTextColor(view.textColor.toInt())
                setOnClickListener { onItemClick(view, tag) }
            })
        }

        fun onItemClick(view: AMSCategoryComposeView, tag: PageItem) {
            view.listener?.onItemClick(tag)
        }
    }
}
