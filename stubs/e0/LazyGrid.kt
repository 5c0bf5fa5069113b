// Stand-ins for Compose foundation's lazy grid under obfuscated names: LazyGridScope (m0_2) and LazyGridItemScope (u_2).
package e0

import composer.Composer

/** LazyGridScope: every cell is composed at once into the grid node. */
class m0_2(private val composer: Composer) {
    companion object {
        /** items(count, itemContent) */
        @JvmStatic
        fun c(scope: m0_2, count: Int, itemContent: a1.a_2) {
            for (index in 0 until count) itemContent.invoke(u_2.INSTANCE, index, scope.composer, 0)
        }
    }
}

/** LazyGridItemScope */
class u_2 private constructor() {
    companion object {
        @JvmField val INSTANCE = u_2()
    }
}
