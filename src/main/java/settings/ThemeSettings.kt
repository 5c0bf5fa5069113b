package settings

import theme.ThemeData

/** The theme in use and the title bar height it lays out with. */
object ThemeSettings {
    @JvmField
    var theme = ThemeData()

    @JvmField
    var titleBarHeight = 0
}
