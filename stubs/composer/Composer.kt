// Stand-in for Compose's Composer (met as composer.Composer and as s0.j_2): a plain composer that keeps groups and nodes balanced, builds ordinary Android views and keeps remembered values.
package composer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import node.UiNode

/** Composes into root: a node becomes a child view group of the current one, text and images become views in it. */
open class Composer(root: ViewGroup) {
    @JvmField val context: Context = root.context
    private val slots = ArrayList<Any?>()
    private var slot = 0
    private var inserting = true
    private val applier = s0.d_2(root)
    private val nodes = arrayListOf(root)
    private var groups = 0

    /** The node that emitted views go into. */
    val current: ViewGroup get() = nodes.last()
    /** True when every group and node opened has been closed. */
    val balanced: Boolean get() = groups == 0 && nodes.size == 1

    fun emit(view: View) = current.addView(view)

    fun isInserting(): Boolean = inserting

    /** Starts a new pass over the same slots: the first pass inserts, later ones update. */
    fun recompose() {
        inserting = false
        slot = 0
    }

    /** The value remembered in the next slot, or EMPTY. */
    fun rememberedValue(): Any? = if (slot < slots.size) slots[slot++] else EMPTY

    /** Inserting: adds a slot; updating: replaces the value of the slot just read. */
    fun updateRememberedValue(value: Any?) {
        if (inserting) slots.add(slot++, value) else slots[slot - 1] = value
    }

    /** Applies the setter to the current node. */
    fun <T> apply(value: T, setter: UiNode.Setter<T>) = setter.set(current as UiNode, value)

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
    fun z(): LocalMap? = null
    /** applier */
    fun v(): Any = applier
    /** startReusableNode */
    fun t() {}
    /** inserting */
    fun m(): Boolean = isInserting()
    /** createNode: the factory's view group joins the current node and becomes the current one. */
    fun s(factory: Function1<Context, ViewGroup>) {
        val node = factory(context)
        current.addView(node)
        nodes.add(node)
    }
    /** useNode */
    fun A() {}
    /** rememberedValue */
    fun f(): Any? = rememberedValue()
    /** endNode */
    fun F() {
        check(nodes.size > 1) { "node closed that was not opened" }
        nodes.removeAt(nodes.size - 1)
    }

    companion object {
        @JvmField val EMPTY = Any()
    }
}
