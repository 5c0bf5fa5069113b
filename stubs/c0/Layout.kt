// Stand-ins for Compose foundation-layout under obfuscated names: key-hash update (f1_2), PaddingValues (x0_2), BoxKt (g_2), ColumnKt (o_2), Arrangement (c_2).
package c0

import android.view.View
import s0.j_2

/** updateRememberedValue(hash), then apply(hash, SetCompositeKeyHash) on the current node. */
object f1_2 {
    @JvmStatic
    fun b(hash: Int, composer: j_2, key: Int, setter: Function2<z1.e_2, Int, Unit>) {
        composer.remembered = hash
        setter(composer.current as z1.e_2, key)
    }
}

/** PaddingValues */
class x0_2(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

/** Box: the stand-in lays every node out as a column, so the measure policy is only a label. */
object g_2 {
    fun c(alignment: e1.a_2, propagateMinConstraints: Boolean, composer: j_2): Any = "box"

    /** Box(modifier) without content: an empty view. */
    fun a(modifier: androidx.compose.ui.e_2, composer: j_2, changed: Int) {
        composer.emit(View(composer.context).also { modifier.applyTo(it) })
    }
}

/** Column's measure policy (a label, as for Box). */
object o_2 {
    fun a(arrangement: Any, alignment: e1.a_2, composer: j_2): Any = "column"
}

/** Arrangement: c = Top. */
object c_2 {
    @JvmField val c: Any = "top"
}
