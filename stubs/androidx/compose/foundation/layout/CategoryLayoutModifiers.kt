// Stand-ins for Compose foundation-layout's AspectRatioKt (b_2), BoxScopeInstance (c_2), PaddingKt (e_2), SizeKt (f_2) under obfuscated names: sizes are left to the views.
package androidx.compose.foundation.layout

import androidx.compose.ui.e_2 as Modifier

/** aspectRatio */
object b_2 {
    fun a(modifier: Modifier, ratio: Float) = modifier
}

/** BoxScopeInstance: [a] is the instance, b = align. */
class c_2 private constructor() {
    fun b(modifier: Modifier, alignment: e1.a_2) = modifier

    companion object {
        @JvmField val a = c_2()
    }
}

/** padding */
object e_2 {
    fun f(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) = modifier
    fun c(modifier: Modifier, padding: c0.x0_2) = modifier
}

/** fillMaxSize / fillMaxWidth */
object f_2 {
    fun c(modifier: Modifier) = modifier
    fun f(modifier: Modifier) = modifier
}
