// Stand-in for the ad SDK's banner view: shows nothing and loads nothing.
package ads

import android.content.Context
import android.view.View

class AdSlot(context: Context, @JvmField val adUnitId: String) : View(context) {
    /** The stand-in requests no ad. */
    fun load() {}
}
