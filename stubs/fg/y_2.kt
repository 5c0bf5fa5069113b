// Stand-in for kotlin.jvm.internal.Ref.IntRef (obfuscated fg.y_2); o = element.
package fg

class y_2 {
    @JvmField var o: Int = 0
}
