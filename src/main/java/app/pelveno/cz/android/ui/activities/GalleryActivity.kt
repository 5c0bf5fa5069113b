package app.pelveno.cz.android.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import app.consent.MultiCallbackListener
import kotlin.jvm.internal.Ref

/** The gallery screen: its content is padded clear of the system bars, whose top inset is the title bar height. */
class GalleryActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(root, MultiCallbackListener(Ref.IntRef()))
    }
}
