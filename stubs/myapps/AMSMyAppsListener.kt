package myapps

/** Stand-in for the UI library's my-apps listener. */
interface AMSMyAppsListener {
    fun onButtonClicked()
    fun onReloadClicked()
}
