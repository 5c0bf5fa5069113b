/*
 * Adapts AMSCategoryComposeView.TagItem to a (Composer, Int) function for one tag and modifier. It
 * forwards changedFlags with bit 1 set, so 6 becomes 7.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class TagItemContent internal
    constructor(
    private val view: AMSCategoryComposeView,
    private val tag: PageItem,
    private val modifier: androidx.compose.ui.e_2,
    private val changedFlags: Int
) :
    Function2<composer.Composer, Int, Unit> {

    override fun invoke(composer: composer.Composer, changed: Int) {
        AMSCategoryComposeView.TagItem(view, tag, modifier, composer, changedFlags or 1)
    }
}
