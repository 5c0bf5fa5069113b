// Stand-in for Compose's Composer (obfuscated s0.j_2): a plain composer that keeps groups and nodes balanced and builds ordinary Android views.
package s0

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Composes into [root]: a node becomes a child view group of the current one, text and images become views in it. */
open class j_2(root: ViewGroup) {
    @JvmField val context: Context = root.context
    /** Updater.set and the key-hash setter keep the last applied value here (rememberedValue). */
    @JvmField var remembered: Any? = null
    private val applier = d_2(root)
    private val nodes = ArrayList<ViewGroup>().apply { add(root) }
    private var groups = 0

    /** The node that emitted views go into. */
    val current: ViewGroup get() = nodes.last()
    /** True when every group and node opened has been closed. */
    val balanced: Boolean get() = groups == 0 && nodes.size == 1

    fun emit(view: View) = current.addView(view)

    /** changed(value): every pass composes afresh. */
    fun i(value: Int): Boolean = true
    /** skipping */
    fun u(): Boolean = false
    /** skipToGroupEnd */
    fun x() {}
    /** startReplaceableGroup */
    fun e(key: Int) { groups++ }
    /** endReplaceableGroup */
    fun E() { check(groups-- > 0) { "group closed that was not opened" } }
    /** compositeKeyHash */
    fun C(): Int = groups
    /** currentCompositionLocalMap: the stand-in has no locals. */
    fun z(): Any? = null
    /** applier */
    fun v(): Any = applier
    /** startNode */
    fun t() {}
    /** inserting: the stand-in always inserts. */
    fun m(): Boolean = true
    fun isInserting(): Boolean = m()
    /** createNode: the factory's view group joins the current node and becomes the current one. */
    fun s(factory: Function1<Context, ViewGroup>) {
        val node = factory(context)
        current.addView(node)
        nodes.add(node)
    }
    /** useNode: never reached, as the stand-in always inserts. */
    fun A() {}
    /** rememberedValue */
    fun f(): Any? = remembered
    /** endNode */
    fun F() {
        check(nodes.size > 1) { "node closed that was not opened" }
        nodes.removeAt(nodes.size - 1)
    }
}
