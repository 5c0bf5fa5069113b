package bottomsheet

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** What a confirm sheet does once the user confirms. */
interface ConfirmListener {
    fun onConfirm()
}

class ConfirmSheetConfig {
    var title = ""
    var message = ""
    var negativeText = ""
    var positiveText = ""
}

/** Asks to confirm (logout, delete account); the positive button runs listener. */
class ConfirmBottomSheet : DialogFragment() {
    var config = ConfirmSheetConfig()
    var listener: ConfirmListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setMessage(config.message)
            .setNegativeButton(config.negativeText) { _, _ -> dismiss() }
            .setPositiveButton(config.positiveText) { _, _ -> listener?.onConfirm() }
            .create()
}
