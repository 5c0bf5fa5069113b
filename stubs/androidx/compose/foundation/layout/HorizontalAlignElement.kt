// Stand-in for Compose foundation-layout's HorizontalAlignElement, on the stand-in Modifier (it replaces the library class of that name, which is internal).
package androidx.compose.foundation.layout

class HorizontalAlignElement(@JvmField val horizontal: e1.a_2) : androidx.compose.ui.e_2()
