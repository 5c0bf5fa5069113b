/*
 * Timeout click callback. With a listener set, it logs and calls onTimeOutClicked; with no
 * listener, it does nothing, not even the log.
 */
package app.category.ui

import android.util.Log
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

internal class TimeoutClick internal constructor(private val view: AMSCategoryComposeView) :
    Function0<Unit> {

    override fun invoke() {
        if (view.listener != null) {
            Log.d("Base Library", "On Time Out clicked")
            view.listener!!.onTimeOutClicked()
        }
    }
}
