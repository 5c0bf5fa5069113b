package utils

/** App-wide state shared between screens. */
object AppState {
    /** The status bar's height, taken as the title bar's top space. */
    @JvmField
    var titleBarHeight = 0
}
