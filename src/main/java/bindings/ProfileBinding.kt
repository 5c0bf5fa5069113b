/*
 * Inflates fragment_profile, attaching it to parent only when attach is true, and looks up the
 * profile view and progress bar once, when the binding is built over the new root.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pelveno.cz.android.R
import binding.FragmentBinding
import com.appmysite.baselibrary.profile.AMSProfileView

/** Views of fragment_profile. */
class ProfileBinding(override val root: View) : FragmentBinding {
    val profileView: AMSProfileView = root.findViewById(R.id.profile_view)
    val progressBar: View = root.findViewById(R.id.progress_bar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ProfileBinding(inflater.inflate(R.layout.fragment_profile, parent, attach))
    }
}
