// Stand-in for Compose's Alignment (obfuscated e1.a_2); a_3 is its companion (a TopStart, e Center, k Start, l CenterHorizontally).
package e1

class a_2 {
    object a_3 {
        @JvmField val a = a_2()
        @JvmField val e = a_2()
        @JvmField val k = a_2()
        @JvmField val l = a_2()
    }
}
