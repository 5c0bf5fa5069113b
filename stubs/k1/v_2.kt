// Stand-in for Compose's Color companion (obfuscated k1.v_2); colours are ARGB longs in the stand-in, g = Transparent.
package k1

object v_2 {
    const val g = 0L
}
