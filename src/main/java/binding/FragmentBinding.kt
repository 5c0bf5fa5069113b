package binding

import android.view.View

/** A screen's views, looked up once from its layout. */
interface FragmentBinding {
    val root: View
}
