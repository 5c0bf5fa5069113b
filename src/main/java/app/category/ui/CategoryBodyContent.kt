/*
 * Adapts AMSCategoryComposeView.CategoryBody to a (Composer, Int) function by keeping the view,
 * tags, MenuFragment and flags until it is invoked.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class CategoryBodyContent internal
    constructor(
    private val view: AMSCategoryComposeView,
    private val tags: List<PageItem>,
    private val enabled: MenuFragment,
    private val changedFlags: Int
) : Function2<composer.Composer, Int, Unit> {

    override fun invoke(composer: composer.Composer, changed: Int) {
        // changedFlags is forwarded with bit 1 forced on, so 4 becomes 5 while an odd value such
        // as 5 stays 5.
        AMSCategoryComposeView.CategoryBody(view, tags, enabled, composer, changedFlags or 1)
    }
}
