package theme

/** The app's theme values. */
class ThemeData
