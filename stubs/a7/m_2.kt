// Stand-in for Compose's ComposablesKt (obfuscated a7.m_2): invalidApplier.
package a7

object m_2 {
    @JvmStatic
    fun r() {
        throw IllegalStateException("Invalid applier")
    }
}
