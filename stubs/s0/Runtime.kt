// Stand-ins for Compose runtime types under obfuscated names: Applier (d_2), MutableState (h1_2), SkippableUpdater (o2_2).
package s0

import android.view.ViewGroup

/** Applier: the view group the composer builds into. */
class d_2(@JvmField val root: ViewGroup)

/** MutableState */
interface h1_2<T> {
    fun setValue(value: T)
}

/** SkippableUpdater */
class o2_2(@JvmField val composer: composer.Composer)
