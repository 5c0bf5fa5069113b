/*
 * Click callback for the image in the column grid layout. Invoking it passes its view and tag to
 * AMSCategoryComposeView.onItemClick.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class TextClick internal constructor(private val view: AMSCategoryComposeView, private val tag: PageItem) :
    Function0<Unit> {

    override fun invoke() {
        AMSCategoryComposeView.onItemClick(view, tag)
    }
}
