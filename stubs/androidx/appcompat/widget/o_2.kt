// Stand-in for Compose's clip(Modifier, Shape), which R8 moved to androidx.appcompat.widget.o_2: not drawn by the stand-in.
package androidx.appcompat.widget

import androidx.compose.ui.graphics.Shape

object o_2 {
    fun v(modifier: androidx.compose.ui.e_2, shape: Shape) = modifier
}
