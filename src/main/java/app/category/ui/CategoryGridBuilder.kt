/*
 * Fills a grid scope with one entry per tag. m0_2.c gets tags.size as the count and a single
 * CategoryGridItem built from the same tags, view, placeholder and style, so an empty list adds
 * nothing.
 */
package app.category.ui

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import e0.m0_2
import kotlin.jvm.internal.Ref
import model.PageItem

internal class CategoryGridBuilder internal
    constructor(
    private val tags: List<PageItem>,
    private val view: AMSCategoryComposeView,
    private val placeholder: Ref.IntRef,
    private val textStyle: g2.z_2
) : Function1<m0_2, Unit> {
    override fun invoke(scope: m0_2) {
        m0_2.c(scope, tags.size, a1.a_2(2022318209, CategoryGridItem(tags, view, placeholder, textStyle), true))
    }
}
