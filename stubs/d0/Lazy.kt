// Stand-ins for Compose foundation's lazy list under obfuscated names: LazyListScope (h0_2), the default contentType (g0_2.o), LazyRow (a_2).
package d0

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import composer.Composer

/** LazyListScope: every item is composed at once. */
class h0_2(private val composer: Composer) {
    fun d(count: Int, key: Function1<Int, Any>?, contentType: Function1<Int, Any?>, itemContent: a1.a_2) {
        for (index in 0 until count) itemContent.invoke(this, index, composer, 0)
    }
}

object g0_2 {
    @JvmField val o: Function1<Int, Any?> = { null }
}

/** LazyRow: a horizontal node holding the items. */
object a_2 {
    fun a(
        modifier: androidx.compose.ui.e_2, state: Any?, contentPadding: c0.x0_2, reverseLayout: Boolean,
        horizontalArrangement: Any?, verticalAlignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean,
        content: Function1<h0_2, Unit>, composer: Composer, changed: Int, defaults: Int
    ) {
        composer.t()
        composer.s { context: Context -> node.UiNode(context).apply { orientation = LinearLayout.HORIZONTAL } as ViewGroup }
        modifier.applyTo(composer.current)
        content(h0_2(composer))
        composer.F()
    }
}
