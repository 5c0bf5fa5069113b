// Stand-in for Compose's ComposeUiNode (met as node.UiNode and as z1.e_2): a layout node as a plain vertical LinearLayout, with the companion's constructor and setters.
package node

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import composer.LocalMap
import layout.MeasurePolicy

/** Every node lays its children out as a column; the measure policy is only kept. */
open class UiNode(context: Context) : LinearLayout(context) {
    @JvmField var measurePolicy: MeasurePolicy? = null
    @JvmField var locals: LocalMap? = null
    @JvmField var keyHash: Any? = null

    init {
        orientation = VERTICAL
    }

    fun interface Setter<T> {
        fun set(node: UiNode, value: T)
    }

    companion object Companion {
        @JvmField val Constructor: Function1<Context, ViewGroup> = { UiNode(it) }

        object SetPolicy : Setter<MeasurePolicy?> {
            override fun set(node: UiNode, value: MeasurePolicy?) { node.measurePolicy = value }
        }

        object SetLocals : Setter<LocalMap?> {
            override fun set(node: UiNode, value: LocalMap?) { node.locals = value }
        }

        object SetCompositeKeyHash : Setter<Any?> {
            override fun set(node: UiNode, value: Any?) { node.keyHash = value }
        }
    }
}
