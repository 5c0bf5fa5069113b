// Stand-in for the UI library's list item lambda of the category view: row index of tags as a TagItem.
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import model.PageItem

internal class CategoryListItem(
    private val tags: List<PageItem>,
    private val enabled: Boolean,
    private val view: AMSCategoryComposeView,
    private val multiSelect: Boolean
) : Function4<Any, Int, composer.Composer, Int, Unit> {
    override fun invoke(scope: Any, index: Int, composer: composer.Composer, changed: Int) {
        AMSCategoryComposeView.TagItem(view, tags[index], androidx.compose.ui.e_2.a_2.b, composer, 0)
    }
}
