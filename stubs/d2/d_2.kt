// Stand-in for Compose's painterResource (obfuscated d2.d_2): the painter is the drawable id.
package d2

class d_2(@JvmField val resId: Int) {
    companion object {
        @JvmStatic
        fun a(id: Int, composer: composer.Composer) = d_2(id)
    }
}
