// Stand-in for the UI library's tag row view: composes the tags on the plain composer as a row of names.
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.category.ui.TagComposeContent
import model.PageItem

class AMSTagComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setTags(tags: List<PageItem>) {
        removeAllViews()
        TagComposeContent(this, tags).invoke(composer.Composer(this), 6)
    }
}
