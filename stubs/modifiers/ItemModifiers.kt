// Stand-in for the UI library's item modifier extension (modifiers.ItemModifiers): the look is not drawn by the stand-in.
package modifiers

object ItemModifiers {
    fun styled(modifier: androidx.compose.ui.e_2) = modifier
}
