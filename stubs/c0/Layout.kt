// Stand-ins for Compose foundation-layout under obfuscated names: key-hash update (f1_2), PaddingValues (x0_2), BoxKt (g_2), ColumnKt (o_2), Arrangement (c_2).
package c0

import android.view.View
import composer.Composer

/** updateRememberedValue(hash), then apply(hash, SetCompositeKeyHash) on the current node. */
object f1_2 {
    @JvmStatic
    fun b(hash: Int, composer: Composer, key: Int, setter: node.UiNode.Setter<Any?>) {
        composer.updateRememberedValue(hash)
        composer.apply(key, setter)
    }
}

/** PaddingValues */
class x0_2(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

/** Box: the stand-in lays every node out as a column, so the measure policy is only kept. */
object g_2 {
    private val policy = object : layout.MeasurePolicy {}

    fun c(alignment: e1.a_2, propagateMinConstraints: Boolean, composer: Composer): layout.MeasurePolicy = policy

    /** Box(modifier) without content: an empty view. */
    fun a(modifier: androidx.compose.ui.e_2, composer: Composer, changed: Int) {
        composer.emit(View(composer.context).also { modifier.applyTo(it) })
    }
}

/** Column's measure policy (only kept, as for Box). */
object o_2 {
    private val policy = object : layout.MeasurePolicy {}

    fun a(arrangement: Any, alignment: e1.a_2, composer: Composer): layout.MeasurePolicy = policy
}

/** Arrangement: c = Top. */
object c_2 {
    @JvmField val c: Any = "top"
}
