package splash

import androidx.fragment.app.DialogFragment

/** onGranted of the splash notification dialog: hands the dialog to the splash's start action. */
class NotificationDialogCallback(
    private val startAction: (DialogFragment) -> Unit,
    private val dialog: DialogFragment
) : () -> Unit {
    override fun invoke() {
        startAction(dialog)
    }
}
