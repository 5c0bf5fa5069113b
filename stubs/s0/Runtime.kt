// Stand-ins for Compose runtime types under obfuscated names: Applier (d_2), MutableState (h1_2), Updater (j3_2), SkippableUpdater (o2_2).
package s0

import android.view.ViewGroup

/** Applier: the view group the composer builds into. */
class d_2(@JvmField val root: ViewGroup)

/** MutableState */
interface h1_2<T> {
    fun setValue(value: T)
}

/** Updater */
object j3_2 {
    /** Updater.set: applies value to the current node when inserting or when it differs from the remembered value. */
    @JvmStatic
    fun <T> a(composer: j_2, value: T, setter: Function2<z1.e_2, T, Unit>) {
        if (composer.m() || composer.f() != value) {
            composer.remembered = value
            setter(composer.current as z1.e_2, value)
        }
    }
}

/** SkippableUpdater */
class o2_2(@JvmField val composer: j_2)
