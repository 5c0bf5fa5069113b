/*
 * Click callback holding one view and tag. Invoking it passes both to
 * AMSCategoryComposeView.onItemClick.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class ImageClick internal constructor(private val view: AMSCategoryComposeView, private val tag: PageItem) :
    Function0<Unit> {

    override fun invoke() {
        AMSCategoryComposeView.onItemClick(view, tag)
    }
}
