package merge

import sites.MultiSiteStore

/** Stand-in for the UI library's site-picker callbacks. */
interface MergeAppListener {
    fun onMergeAppLoaded()
    fun onStoreSelected(store: MultiSiteStore)
    fun onTextChanged(textValue: String)
    fun onSearchClick()
}

/** Stand-in for the UI library's site-picker options: heading, map flags, layout and markers. */
class MergeAppConfig {
    var title: String = ""
    var showLocations: Boolean = false
    var showDistance: Boolean = false
    var layoutType: Int = 0
    var markers: MutableList<MapMarker>? = mutableListOf()

    class MapMarker(
        val isParent: Int, val lat: Double, val lng: Double, val appName: String, val countryName: String,
        val appId: String, val iconUrl: String, val selectedColor: String, val defaultColor: String, val isBlackIcon: Int
    )
}
