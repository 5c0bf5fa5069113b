package com.appmysite.baselibrary.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import profile.ProfileUiState

/** Stand-in for the UI library's profile view: title bar, the Compose body and the version text. */
class AMSProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    val composeView = ComposeView(context)
    val tvVersionName = TextView(context)
    /** The state the Compose body last showed. */
    var shownState: ProfileUiState? = null

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(tvVersionName)
    }
}
