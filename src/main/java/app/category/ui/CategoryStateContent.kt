/*
 * Adapts AMSCategoryComposeView.CategoryState to a (Composer, Int) function for one index and its
 * selected flag. It forwards changedFlags with bit 1 set, so 0 becomes 1.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

internal class CategoryStateContent internal
    constructor(
    private val view: AMSCategoryComposeView,
    private val index: Int,
    private val selected: Boolean,
    private val changedFlags: Int
) :
    Function2<composer.Composer, Int, Unit> {

    override fun invoke(composer: composer.Composer, changed: Int) {
        AMSCategoryComposeView.CategoryState(view, index, selected, composer, changedFlags or 1)
    }
}
