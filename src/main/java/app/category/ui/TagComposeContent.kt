/*
 * Builds AMSTagComposeView's content as a lazy list through d0.a_2.a. It passes a modifier, a
 * content padding and TagItemClick built from the view and tags.
 */
package app.category.ui

import c0.x0_2
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import model.PageItem

internal class TagComposeContent internal
    constructor(private val view: AMSTagComposeView, private val tags: List<PageItem>) :
    Function2<composer.Composer, Int, Unit> {

    override fun invoke(composer: composer.Composer, changed: Int) {
        // The list is built unless the 11 bits of changed equal 2 and composer.u() is true.
        // Changed 0 masks to 0 and builds, while changed 2 masks to 2 and then depends on u();
        // when u() is true, composer.x() is called instead.
        if ((changed and 11 != 2 || !composer.u())) {
            val modifier = androidx.compose.foundation.layout.f_2.f(
                androidx.compose.foundation.layout.e_2.f(androidx.compose.ui.e_2.a_2.b, 16f, 0f, 16f, 0f)
            )
            // Only the last of the four padding values is non-zero (100). The modifier chain above
            // starts from 16, 0, 16, 0.
            val contentPadding = x0_2(0f, 0f, 0f, 100f)
            // Horizontal lazy list holding the tags
            d0.a_2.a(
                modifier,
                null,
                contentPadding,
                false,
                null,
                null,
                null,
                false,
                TagItemClick(view, tags),
                composer,
                390,
                250
            )
        } else {
            composer.x()
        }
    }
}
