package consent

/** Stand-in for the UI library's consent card listener. */
interface ConsentListener {
    fun onAccept()
    fun closeApp()
}
