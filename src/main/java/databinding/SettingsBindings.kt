/*
 * Holds already found views of the settings, store picker and chat screens; ListScreenBinding
 * instead builds a vertical root with a title bar above a scroll view holding a vertical list, to
 * which rows are appended.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import binding.FragmentBinding
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.appmysite.baselibrary.settings.AMSSettingViewCompose
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.chatlibrary.AMSChatViewImpl

/** Views of fragment_settings_compose. */
class SettingsBinding(override val root: RelativeLayout, val settingsView: AMSSettingViewCompose) : FragmentBinding

/** Views of fragment_multi_site. */
class FragmentMultiSiteBinding(
    override val root: FrameLayout,
    val amsMergeApp: AMSMergeComposeView,
    val heading: TextView,
    val mergeRel: RelativeLayout,
    val titleBar: AMSTitleBar
) : FragmentBinding

/** Views of fragment_custom_chat; the root is also the container. */
class FragmentCustomChatBinding(
    override val root: FrameLayout,
    val container: FrameLayout,
    val chatView: AMSChatViewImpl,
    val imgNoBlog: ImageView,
    val titleBar: AMSTitleBar
) : FragmentBinding

/** A title bar over a scrolling list of rows, built in code (language and orders screens). */
class ListScreenBinding(override val root: LinearLayout) : FragmentBinding {
    val titleBar = AMSTitleBar(root.context)
    val list = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }

    /**
     * The property initializers above run first, so the title bar and list exist when this block
     * adds them.
     */
    init {
        root.orientation = LinearLayout.VERTICAL
        root.addView(titleBar)
        // A ScrollView takes only one child, so rows go into list rather than into the scroll
        // view.
        root.addView(ScrollView(root.context).apply { addView(list) })
    }

    /**
     * Appends a 16sp text row with 32px padding on each side and returns it; a null onClick leaves
     * the row without a click listener.
     */
    fun addRow(text: String, onClick: ((View) -> Unit)?) = TextView(root.context).apply {
        this.text = text
        textSize = 16f
        setPadding(32, 32, 32, 32)
        onClick?.let { setOnClickListener(it) }
        list.addView(this)
    }
}
