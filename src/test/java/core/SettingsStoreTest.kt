/*
 * Checks SettingsStore against the CMS_SHARED_PREFERENCES file. Settings and the master token are
 * loaded from it, URL builders derive media paths from the loaded settings, and post-listing
 * settings fall back to defaults. Static helpers read and write login, profile and search data in
 * the same file, and two comparators order ad positions and page items.
 */
package core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.consent.SortableItemComparator
import app.pelveno.cz.android.network.response.settingsResponse.AppMonetizationData
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson
import model.PageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the file the store reads, so writing to it directly stands for state saved by an
     * earlier run.
     */
    private val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
    private val settingsJson = File("stubs/cms/data/settings.json").readText()

    @Test
    fun loadsStoredSettingsAndBuildsUrls() {
        val store = SettingsStore()
        // With nothing stored, loadSettings returns null, the token stays "0" and the URL builders
        // return "".
        assertNull(store.loadSettings(context))
        assertEquals("0", store.masterToken)
        assertEquals("", store.getFlaticonUrl("a.png"))
        prefs.edit().putString("settingsData", settingsJson).putString("masterToken", "t1").commit()
        store.loadSettings(context)
        assertEquals("t1", store.masterToken)
        // The expected URLs join the media base from the stored settings with "icons/" for
        // flaticons or "cms/" for custom CMS files.
        assertEquals("http://127.0.0.1/media//1/1/icons/a.png", store.getFlaticonUrl("a.png"))
        assertEquals("http://127.0.0.1/media//1/1/cms//b.png", store.getCustomCmsUrl("b.png"))
        assertEquals("", store.getCustomCmsUrl(null))
        // An absolute URL is kept as it is, a bare file name goes under the given id's "profile"
        // folder, and an empty name gives "".
        assertEquals("https://x/p.png", store.resolveProfileImageUrl("7", "https://x/p.png"))
        assertEquals("http://127.0.0.1/media//7/profile/p.png", store.resolveProfileImageUrl("7", "p.png"))
        assertEquals("", store.resolveProfileImageUrl("7", ""))
    }

    @Test
    fun postListingSettingsHaveDefaults() {
        val store = SettingsStore()
        store.settings = Gson().fromJson(settingsJson, SettingsResponse::class.java)
        val set = store.getPostListingSettings()
        assertEquals(listOf(true, "sharp_corner", "16:9"), listOf(set.showCenterCropImages, set.imageShape, set.imageRatio))
        // An empty object leaves every listing field unset, so the getter returns false,
        // "soft_corner" and "1:1".
        store.settings = Gson().fromJson("{}", SettingsResponse::class.java)
        val defaults = store.getPostListingSettings()
        assertEquals(listOf(false, "soft_corner", "1:1"), listOf(defaults.showCenterCropImages, defaults.imageShape, defaults.imageRatio))
    }

    @Test
    fun storesLoginProfileAndSearch() {
        // Relies on each Robolectric test starting with empty preferences.
        assertNull(SettingsStore.getLoginData(context))
        prefs.edit().putString("login_data", """{"access_token":"abc"}""").commit()
        assertEquals("abc", SettingsStore.getLoginData(context)?.access_token)
        assertNull(SettingsStore.getProfileData(context))
        SettingsStore.saveProfileData(context, """{"user":{"firstName":"Demo"}}""")
        assertEquals("Demo", SettingsStore.getProfileData(context)?.user?.firstName)
        // After saving null, the profile reads back as null.
        SettingsStore.saveProfileData(context, null)
        assertNull(SettingsStore.getProfileData(context))
        SettingsStore.savePostSearch(context, arrayListOf("one", "two"))
        assertEquals("""["one","two"]""", prefs.getString("postSearch", null))
    }

    @Test
    fun comparatorsOrderTheirItems() {
        val ads = mutableListOf(AppMonetizationData(null, "10"), AppMonetizationData(null, "2"))
        ads.sortWith(AdPositionComparator())
        // Positions compare as numbers; as strings, "10" would sort before "2".
        assertEquals(listOf("2", "10"), ads.map { it.ad_position })
        val items = mutableListOf(PageItem("b", sortOrder = 2), PageItem("n"), PageItem("a", sortOrder = 1))
        items.sortWith(SortableItemComparator<PageItem>())
        // The item built without a sortOrder comes first, then the rest by ascending sortOrder.
        assertEquals(listOf("n", "a", "b"), items.map { it.name })
    }
}
