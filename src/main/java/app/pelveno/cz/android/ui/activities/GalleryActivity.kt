package app.pelveno.cz.android.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.consent.MultiCallbackListener
import kotlin.jvm.internal.Ref

/** The gallery screen: its content is padded clear of the system bars, whose top inset is the title bar height. */
class GalleryActivity : FragmentActivity() {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        setContentView(root)
        u3.v_2.install(root, MultiCallbackListener(Ref.IntRef()))
    }
}
