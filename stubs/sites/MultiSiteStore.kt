package sites

/** Stand-in for the UI library's store item of the site picker. */
class MultiSiteStore {
    var clientId: String? = null
    var clientSecret: String? = null
    var countryIso: String? = null
    var countryName: String? = null
    var appName: String? = null
    var siteUrl: String? = null
    var imageUrl: String? = null
    var isParent: Int? = null
    var showAppIcon: Int? = null
    var showAppName: Int? = null
    var showCountryFlag: Int? = null
    var showCountryName: Int? = null
    var showSiteUrl: Int? = null
    var appId: String = ""
    var selected: Boolean = false
}
