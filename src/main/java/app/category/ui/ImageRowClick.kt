/*
 * Click handler for the outer box of the layered grid cell. It calls
 * AMSCategoryComposeView.onItemClick with its view and tag.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class ImageRowClick internal constructor(
    private val view: AMSCategoryComposeView,
    private val tag: PageItem
) : Function0<Unit> {

    override fun invoke() {
        AMSCategoryComposeView.onItemClick(view, tag)
    }
}
