package theme

import androidx.compose.ui.graphics.Color
import app.pelveno.cz.android.R

/** Stand-in for the UI library's theme: a light theme's colours and icons. */
object ThemeColors {
    var themeMode = ThemeMode.Type.LIGHT
    val backgroundColor = Color(0xFFFFFFFF)
    val darkBackgroundColor = Color(0xFF121212)
    val darkSurfaceColor = Color(0xFF1E1E1E)

    fun textColor() = Color(0xFF1A1A1A)
    fun background() = backgroundColor
    fun noBlogIcon(): Int = R.drawable.ic_timeout
    fun placeholderIcon(): Int = R.drawable.ic_timeout
}

/** Stand-in for the UI library's theme modes. */
object ThemeMode {
    enum class Type { LIGHT, DARK }
}
