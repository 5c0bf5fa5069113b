// Stand-ins for Compose ui's ContentScale (f_2) and LayoutKt.materializerOf (s_2) under obfuscated names.
package x1

import android.view.View

/** ContentScale; a_2.a_5 is the crop constant. */
class f_2 {
    object a_2 {
        @JvmField val a_5 = f_2()
    }
}

/** materializerOf(modifier): its c(...) puts the modifier's click on the node being composed. */
object s_2 {
    fun a(modifier: androidx.compose.ui.e_2) = Materialized(modifier)

    class Materialized(private val modifier: androidx.compose.ui.e_2) {
        fun c(updater: s0.o2_2, composer: composer.Composer, changed: Int) = modifier.applyTo(composer.current as View)
    }
}
