/*
 * Holds the change-password screen's root layout, change-password view and progress bar, all
 * passed in already built; root returns the given layout.
 */
package b6

import android.widget.ProgressBar
import android.widget.RelativeLayout
import binding.FragmentBinding
import com.appmysite.baselibrary.changePassword.AMSChangePasswordView

/** Views of fragment_change_password. */
class ChangePasswordBinding(
    val rootView: RelativeLayout,
    val changePasswordView: AMSChangePasswordView,
    val progressBar: ProgressBar
) : FragmentBinding {
    override val root get() = rootView
}
