package app.pelveno.cz.android

import androidx.fragment.app.FragmentActivity

/**
 * The launcher: getting started, then the master token and the settings, then consent or Home.
 */
class MainActivity : FragmentActivity() {

    companion object {
        @JvmField
        var initFlag = 0
    }

    /** Goes on from the update check to consent or Home. */
    fun openHome() {
    }
}
