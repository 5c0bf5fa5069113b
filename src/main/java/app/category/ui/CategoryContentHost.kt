/*
 * Adapts AMSCategoryComposeView.CategoryContent to a (Composer, Int) function by keeping the view,
 * tags, MenuFragment state and flags until it is invoked.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class CategoryContentHost internal
    constructor(
    private val view: AMSCategoryComposeView,
    private val tags: List<PageItem>,
    private val state: MenuFragment,
    private val changedFlags: Int
) :
    Function2<composer.Composer, Int, Unit> {

    override fun invoke(composer: composer.Composer, changed: Int) {
        // changedFlags goes through with bit 1 set, so 2 becomes 3 while 7 is unchanged.
        AMSCategoryComposeView.CategoryContent(view, tags, state, composer, changedFlags or 1)
    }
}
