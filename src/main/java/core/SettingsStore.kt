package core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.pelveno.cz.android.network.models.AttributeValues
import app.pelveno.cz.android.network.models.login.LoginData
import app.pelveno.cz.android.network.models.userProfile.ProfileData
import app.pelveno.cz.android.network.response.GetAllPagesResponseList
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import utils.AppLogger
import com.google.gson.Gson
import model.PageItem
import settings.PostListingSettings

/**
 * Keeps the settings from shared preferences together with in-memory page, post and ad caches.
 */
class SettingsStore {
    companion object SingletonHolder {
        @JvmField var instance = SettingsStore()
        fun getInstance(): SettingsStore {
            if (instance == null) {
                instance = SettingsStore()
            }
            return instance ?: SettingsStore()
        }

        /**
         * Parses the JSON stored under "login_data" in CMS_SHARED_PREFERENCES; null while none is
         * stored ("0", the default for a missing key, or an empty string).
         */
        fun getLoginData(context: Context): LoginData? {
            val tinydb = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE)
            val localObject = tinydb.getString("login_data", "0").toString()
            val gson = Gson()
            val obj: LoginData? = if (localObject.isNotEmpty() && localObject != "0") gson.fromJson<LoginData>(localObject, LoginData::class.java) else null
            return obj
        }

        fun getProfileData(context: Context): ProfileData? {
            val tinydb = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE)
            val localObject = tinydb.getString("user_profile_data", "0").toString()
            val gson = Gson()

            // "0" is the default for a missing key; it and an empty string give null instead of
            // being parsed.
            return if (localObject.isNotEmpty() && localObject != "0") {
                gson.fromJson(localObject, ProfileData::class.java)
            }else{
                null
            }
        }

        /**
         * getProfileData parses this value as ProfileData JSON. Passing null removes the key, so
         * getProfileData then returns null.
         */
        fun saveProfileData(context: Context, obj: String?) {
            val editor: SharedPreferences.Editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE).edit()
            editor.putString("user_profile_data", obj)
            // apply writes to disk in the background, but later reads in this process already see
            // the new value.
            editor.apply()
        }


        /**
         * The list is stored as one JSON array string under "postSearch".
         */
        fun savePostSearch(context: Context, arrayList: ArrayList<*>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)

            val editor: SharedPreferences.Editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE).edit()
            editor.putString("postSearch", json)
            editor.apply()
        }
    }

    var settings: SettingsResponse? = null
    var appMonetizationList: List<PageItem>? = null
    var postSearchList: ArrayList<String>? = null
    var masterToken: String? = null
    /**
     * Paging starts at 1.
     */
    var pageNumber: Int = 1
    var pageLimit: Int = 1
    var searchValue: String = ""

    /**
     * Caches keyed by id.
     */
    var pagesById = HashMap<String, GetAllPagesResponseList>()
    var postsById = HashMap<String?, GetAllPagesResponseList?>()

    var attributeValuesById: HashMap<String, AttributeValues> = HashMap()
    var postAdList: List<PageItem>? = null
    var pageAdList: List<pagelist.PageItem>? = null

    /**
     * Builds the AWS path to a "flaticon" icon.
     *
     * The returned URL is composed like this:
     * [aws_url]/[user_id]/[app_id]/[aws_directory.icons.flaticon][name]
     *
     * @param name relative file name of the icon
     * @return the full URL to the icon, or an empty string if it cannot be
     * built (for example if settings are not loaded yet or `null` was passed)
     */
    fun getFlaticonUrl(name: String?): String {
        // name is appended directly after the flaticon directory with no '/' in between, unlike
        // getCustomCmsUrl. Null fields appear as the text "null" and do not make the result empty.
        var result: String? = null
        if (name != null) {
            try {
                settings?.let { s ->
                    result = "${s.aws_url}" +
                            "/" + "${s.user_id}" +
                            "/" + "${s.app_id}" +
                            "/" + s.aws_directory?.icons?.flaticon +
                            name
                }
            } catch (e: Exception) {
                val TAG: String = AppLogger.TAG
                e.printStackTrace()
            }
        }
        // Empty only when name is null or settings are not loaded.
        return result ?: ""
    }

    /**
     * Builds the AWS path to a "customCms" asset.
     *
     * The returned URL is composed like this:
     * [aws_url]/[user_id]/[app_id]/[aws_directory.customCms.customCms]/[name]
     *
     * @param name relative file name of the asset
     * @return the full URL to the asset, or an empty string if it cannot be
     * built (for example if settings are not loaded yet or `null` was passed)
     */
    fun getCustomCmsUrl(name: String?): String {
        // Null fields appear as the text "null" and do not make the result empty.
        var result: String? = null
        if (name != null) {
            try {
                settings?.let { s ->
                    result = "${s.aws_url}" +
                            "/" + "${s.user_id}" +
                            "/" + "${s.app_id}" +
                            "/" + s.aws_directory?.customCms?.customCms +
                            "/" + name
                }
            } catch (e: Exception) {
                val TAG: String = AppLogger.TAG
                e.printStackTrace()
            }
        }
        return result ?: ""
    }

    /**
     * Builds the display settings of the post listing page from the current settings.
     *
     * @return the center-crop flag, the image shape (default "soft_corner") and the
     *         image ratio (default "1:1")
     */
     fun getPostListingSettings(): PostListingSettings {
        val postListingPref = PostListingSettings()
        try {
            settings?.let { s ->
                postListingPref.showCenterCropImages = if (s.post_settings != null)
                    s.post_settings.showCenterCropImagesOnPostListingPage == 1 else false

                postListingPref.imageShape = s.post_settings?.imageShapeOnPostListingPage
                    ?: "soft_corner"
                postListingPref.imageRatio = s.post_settings?.imageRatioOnPostListingPage
                    ?: "1:1"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return postListingPref
    }

    /**
     * Resolves a profile image reference into a full URL.
     *
     * The given [imageValue] is returned unchanged if it already starts with
     * `http`. Otherwise it is appended to
     * [aws_url]/[userId]/[aws_directory.user_profile.profile_image].
     * An empty string is returned if [imageValue] is null or empty or the URL
     * cannot be built.
     */
    fun resolveProfileImageUrl(userId: String, imageValue: String?): String {
        var profileImage = ""

        imageValue?.let { imgVal ->
            if (imgVal.isNotEmpty()) {
                // Also matches "https".
                if (imgVal.startsWith("http")) {
                    return imgVal
                }
                try {
                    // Uses the userId argument rather than s.user_id and has no app_id segment.
                    // imgVal follows the directory with no '/'.
                    settings?.let { s ->
                        profileImage = "${s.aws_url}" +
                                "/" + "${userId}" +
                                "/" + s.aws_directory?.user_profile?.profile_image +
                                imgVal
                    }
                } catch (e: Exception) {
                    val TAG: String = AppLogger.TAG
                    e.printStackTrace()
                }
                // Logged even when settings are null, in which case the empty string is logged.
                AppLogger.logUrl(profileImage)
            }
        }

        return profileImage
    }

    /**
     * Loads the settings data and the master token from the shared preferences
     * if the settings are not loaded yet.
     *
     * @param context The app's context.
     * @return The current SettingsResponse.
     */
    fun loadSettings(context: Context): SettingsResponse? {
        // Only the first call while settings are null reads preferences. Later calls return the
        // cached object even if the stored data changes.
        if (settings == null) {
            val tinydb = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE)
            val localObject = tinydb.getString("settingsData", "0").toString()
            val gson = Gson()
            // With no stored settings, settings stay null, so the next call reads preferences
            // again.
            if (localObject != "0") {
                settings = gson.fromJson(localObject, SettingsResponse::class.java)
            }
            // A missing token is stored as the string "0", not null.
            masterToken = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Activity.MODE_PRIVATE).getString("masterToken", "0").toString()
        }
        return settings
    }
}
