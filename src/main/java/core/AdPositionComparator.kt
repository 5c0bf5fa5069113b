/*
 * Orders AppMonetizationData items by ad_position as integers, ascending; any other element type
 * fails the cast with ClassCastException.
 */
package core

import app.pelveno.cz.android.network.response.settingsResponse.AppMonetizationData

import java.util.Comparator

class AdPositionComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        Integer.compare((first as AppMonetizationData).ad_position.toInt(), (second as AppMonetizationData).ad_position.toInt())
}
