/*
 * Handles the confirm buttons of the profile's logout and delete-account sheets. Each handler
 * shows ProfileFragment's progress bar, starts the matching view-model call and then notifies the
 * action it was given. Both reach directly into the fragment's binding and view model.
 */
package app.consent

import android.view.View
import bottomsheet.ConfirmListener
import profile.DeleteAccountAction
import profile.LogoutAction

/** Logout confirmed: the back end is told, ProfileFragment's logoutResult goes on from there. */
class LogoutConfirmListener(private val fragment: ProfileFragment, private val onLogoutClick: LogoutAction) : ConfirmListener {
    override fun onConfirm() {
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.viewModel.logout()
        onLogoutClick.onLogout()
    }
}

/** Account deletion confirmed. */
class DeleteConfirmListener(private val fragment: ProfileFragment, private val onDeleteClick: DeleteAccountAction) : ConfirmListener {
    override fun onConfirm() {
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.viewModel.deleteAccount()
        onDeleteClick.onDelete()
    }
}
