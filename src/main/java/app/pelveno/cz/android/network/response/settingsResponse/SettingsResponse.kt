/*
 * Models the settings that the CMS returns as nested classes, which the start screen, Home and
 * settings screens read. Nearly every field is nullable, so readers walk the chain with safe calls
 * and treat a missing branch as off. Only showCenterCropImagesOnPostListingPage, ad_position,
 * form_bool, hex and alpha are declared non-null. On/off flags are Ints, and the readers shown
 * treat 1 as on.
 */
package app.pelveno.cz.android.network.response.settingsResponse

/**
 * The app's settings from the CMS; only the fields the screens read.
 */
class SettingsResponse(
    val aws_url: String?,
    val user_id: String?,
    val app_id: String?,
    val aws_directory: AwsDirectory?,
    val post_settings: PostSettings?,
    val app_monetization: AppMonetization?,
    val billing: Billing?,
    val general1: General?
)

/**
 * Holds one string for each asset kind: icons, custom CMS, profile images, consent background,
 * country flags and app icon.
 */
class AwsDirectory(
    val icons: Icons?,
    val customCms: CustomCms?,
    val user_profile: UserProfileDirectory?,
    val consent_screen: ConsentScreen?,
    val countriesFlagUrl: CountriesFlagUrl?,
    val appIcon: AppIcon?
)

class Icons(val flaticon: String?)
class CustomCms(val customCms: String?)
class UserProfileDirectory(val profile_image: String?)
class ConsentScreen(val background: String?)
class CountriesFlagUrl(val flag_url: String?)
class AppIcon(val display: String?)

/**
 * Sets how images look on the post list. The center-crop flag is a plain Int with no null case.
 */
class PostSettings(
    val showCenterCropImagesOnPostListingPage: Int,
    val imageShapeOnPostListingPage: String?,
    val imageRatioOnPostListingPage: String?
)

class AppMonetization(val android: AndroidMonetization?)
/**
 * Holds the Android ad settings: a toggle for page lists and the ads placed in them, each with a
 * unit id and a position.
 */
class AndroidMonetization(val pageListsToggle: Int?, val pageListsAds: List<AppMonetizationData>?)
class AppMonetizationData(val ad_unit_id: String?, val ad_position: String)

/**
 * MainActivity reads consent_form_feature from these add-ons, LanguageFragment reads
 * language_support_feature, and HomeActivity reads customer_support_modules.
 */
class Billing(val subscription_add_ons: SubscriptionAddOns?)
class SubscriptionAddOns(
    val customer_support_modules: CustomerSupportModules?,
    val consent_form_feature: ConsentFormFeature?,
    val multisite_support_feature: MultisiteSupportFeature?,
    val language_support_feature: LanguageSupportFeature?
)

/**
 * MainActivity checks only whether this object is present when it decides on consent. Its data
 * holds the form's texts, image, layout and colours.
 */
class ConsentFormFeature(val data: ConsentData?)
class ConsentData(
    val form_bool: Int,
    val headingText: String?,
    val bgImage: String?,
    val layout: String?,
    val disclaimerText: String?,
    val acceptButtonText: String?,
    val closeButtonText: String?,
    val form_title: String?,
    val form_description: String?,
    val primaryTextColourObject: ColourObject?,
    val secondaryTextColourObject: ColourObject?,
    val buttonBgColourObject: ColourObject?,
    val buttonTextColourObject: ColourObject?
)
/**
 * Each colour is wrapped twice: app_data, then a list of hex and alpha pairs.
 */
class ColourObject(val app_data: ColourData?)
class ColourData(val colors: List<ColourValue>?)
class ColourValue(val hex: String, val alpha: Float)

/**
 * LanguageFragment reads only languages, taking each code and name. status and is_default go
 * unread there.
 */
class LanguageSupportFeature(val status: Int?, val data: LanguageData?)
class LanguageData(val languages: List<Language>?)
class Language(val language_code: String?, val language_name: String?, val is_default: Int?)

/**
 * HomeActivity adds the chat tab only when status is 1 and at least one module has module_status
 * 1. For example, status 1 with modules of status 0 and 1 adds it, while status 0 never does.
 */
class CustomerSupportModules(
    val data: ArrayList<DataCustomerSupportModules>?,
    val status: Int?,
    val chatSetting: ChatSetting?
)
/**
 * Sets whether the settings screen shows a chat link, and the link's text.
 */
class ChatSetting(val showChatLinkInSettings: Int?, val chatLinkTextInSettings: String?)
class DataCustomerSupportModules(val module_status: Int?, val module: String?, val module_data: ModuleData?)
class ModuleData(
    val module_script: String?,
    val module_url: String?,
    val module_licence_id: String?,
    val module_account_key: String?,
    val android_api_key: String?,
    val android_app_id: String?
)

/**
 * Lists the stores of the multisite feature. Each store carries its client id and secret, display
 * texts, show_* flags and map data.
 */
class MultiListData(val multisite_connected_stores: List<ConnectedStore>?)
/**
 * app_id and user_id are typed Any?, so they take whatever JSON type arrives.
 */
class ConnectedStore(
    val client_id: String?,
    val secret: String?,
    val country_iso: String?,
    val country_name: String?,
    val app_name: String?,
    val site_url: String?,
    val app_icon_image: String?,
    val title: String?,
    val layout: String?,
    val locationMarkerImage: String?,
    val is_parent: Int?,
    val show_app_icon: Int?,
    val show_app_name: Int?,
    val show_country_flag: Int?,
    val show_country_name: Int?,
    val show_site_url: Int?,
    val showLocations: Int?,
    val showDistance: Int?,
    val isBlackIcon: Int?,
    val app_id: Any?,
    val user_id: Any?,
    val mapCoordinates: MapCoordinates?,
    val selectedLocationMarkerColorObject: ColourObject?,
    val locationMarkerColorObject: ColourObject?
)
class MapCoordinates(val latitude: Double?, val longitude: Double?)

/**
 * Holds the login options, the language-selection flag and the terms page URL.
 */
class General(
    val login_settings: LoginSettings?,
    val enable_language_selection: Int?,
    val website_terms_conditions_page_url: String?
)
/**
 * Holds Int flags for turning the login module off, making login the first screen, and allowing
 * guest browsing.
 */
class LoginSettings(
    val disable_login_signup_module: Int?,
    val is_login_first_screen: Int?,
    val guest_browsing_allowed_bool: Int?
)
