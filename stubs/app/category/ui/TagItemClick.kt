// Stand-in for the UI library's tag row content lambda: one name per tag in the lazy row.
package app.category.ui

import android.widget.TextView
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import model.PageItem

internal class TagItemClick(private val view: AMSTagComposeView, private val tags: List<PageItem>) : Function1<d0.h0_2, Unit> {
    override fun invoke(scope: d0.h0_2) {
        scope.d(tags.size, null, d0.g0_2.o, a1.a_2(0, { _: Any, index: Int, composer: composer.Composer, _: Int ->
            composer.emit(TextView(composer.context).apply { text = tags[index].name ?: "" })
        }, true))
    }
}
