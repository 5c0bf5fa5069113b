package utils

import android.app.Activity
import android.widget.LinearLayout
import ads.AdSlot
import core.SettingsStore

/** The page-list ads, as the settings' app monetization block says. */
class AdManager(private val activity: Activity) {
    private val ad = SettingsStore.instance.loadSettings(activity)?.app_monetization?.android

    /** Ads are on when the page-list toggle is 1 and the first ad has a unit id. */
    fun isAdEnabled(): Boolean = ad?.pageListsToggle == 1 && !ad.pageListsAds?.firstOrNull()?.ad_unit_id.isNullOrEmpty()

    /** Puts the first ad's slot at its position ("top" or else bottom). */
    fun loadAds(top: LinearLayout, bottom: LinearLayout) {
        val first = ad?.pageListsAds?.firstOrNull() ?: return
        val slot = AdSlot(activity, first.ad_unit_id ?: return)
        (if (first.ad_position == "top") top else bottom).addView(slot)
        slot.load()
    }
}
