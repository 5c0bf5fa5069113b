package app.consent

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.pelveno.cz.android.MainActivity

/**
 * The in-app update check at the start: an allowed update starts the update flow, anything else
 * carries on to the next screen.
 */
class UpdateFragment : Fragment() {

    @JvmField
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            // A declined or failed update lets the user go on with this version.
            if (result.resultCode != Activity.RESULT_OK) continueWithoutUpdate()
        }

    val appUpdateManager by lazy { yc.b_2(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = "Checking for updates…" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appUpdateManager.getAppUpdateInfo()
            .addOnSuccessListener(UpdateResultCallback(appUpdateManager, this))
            .addOnFailureListener(MultiCallbackListener(this))
    }

    override fun onResume() {
        super.onResume()
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(CapturedCallback(appUpdateManager, this))
    }

    /** Leaves the update check and goes on where the start goes next. */
    fun continueWithoutUpdate() {
        if (!isAdded) return
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        (requireActivity() as MainActivity).openHome()
    }
}
