// Stand-in for Compose's ComposeUiNode (obfuscated z1.e_2): a layout node as a plain vertical LinearLayout.
package z1

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

/** Every node lays its children out as a column; the measure policy is only kept. */
class e_2(context: Context) : LinearLayout(context) {
    @JvmField var measurePolicy: Any? = null
    @JvmField var locals: Any? = null
    @JvmField var keyHash: Any? = null

    init {
        orientation = VERTICAL
    }

    companion object a_2 {
        /** Constructor */
        @JvmField val b_4: Function1<Context, ViewGroup> = { e_2(it) }
        /** SetMeasurePolicy */
        @JvmField val f_4: Function2<e_2, Any?, Unit> = { node, policy -> node.measurePolicy = policy }
        /** SetResolvedCompositionLocals */
        @JvmField val e_4: Function2<e_2, Any?, Unit> = { node, locals -> node.locals = locals }
        /** SetCompositeKeyHash */
        @JvmField val i: Function2<e_2, Any?, Unit> = { node, hash -> node.keyHash = hash }
    }
}
