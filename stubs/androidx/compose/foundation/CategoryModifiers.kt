// Stand-ins for Compose foundation's BackgroundKt (c_2) and ClickableKt (e_2) under obfuscated names: drawing is left out, the click is kept.
package androidx.compose.foundation

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape

/** background: not drawn by the stand-in. */
object c_2 {
    fun b(modifier: androidx.compose.ui.e_2, color: Long, shape: Shape) = modifier
    fun a(modifier: androidx.compose.ui.e_2, brush: Brush, shape: Shape, mask: Int) = modifier
}

/** clickable(onClick) */
object e_2 {
    fun c(modifier: androidx.compose.ui.e_2, onClick: Function0<Unit>) = androidx.compose.ui.e_2(onClick)
}
