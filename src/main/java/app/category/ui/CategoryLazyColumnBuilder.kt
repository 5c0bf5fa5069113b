/*
 * Fills a lazy list scope with tags.size entries through scope.d. A single CategoryListItem,
 * holding the tags, both flags and the view, serves every entry, so an empty list adds none.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class CategoryLazyColumnBuilder internal
    constructor(
    private val tags: List<PageItem>,
    private val enabled: Boolean,
    private val view: AMSCategoryComposeView,
    private val multiSelect: Boolean
) : Function1<d0.h0_2, Unit> {

    override fun invoke(scope: d0.h0_2) {
        scope.d(
            tags.size,
            null,
            d0.g0_2.o,
            a1.a_2(
                -1540413501,
                CategoryListItem(
                    tags,
                    enabled,
                    view,
                    multiSelect
                ),
                true
            )
        )
    }
}
