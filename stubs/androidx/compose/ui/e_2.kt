// Stand-in for Compose's Modifier (obfuscated androidx.compose.ui.e_2): the plain composer keeps only a modifier's click action.
package androidx.compose.ui

import android.view.View

open class e_2(@JvmField val click: Function0<Unit>? = null) {
    /** Puts the click action on the view that the modifier's composable became. */
    fun applyTo(view: View) {
        click?.let { onClick -> view.setOnClickListener { onClick() } }
    }

    /** The Modifier companion: [b] is the empty modifier. */
    object a_2 {
        @JvmField val b = e_2()
    }
}
