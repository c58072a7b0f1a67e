/*
 * Hides the keyboard for a RateDialogBinding, then dismisses the dialog, printing any throwable.
 */
package ui.dialog

import app.databinding.RateDialogBinding

internal fun RateDialogFragment.closePopCoroutine() {
    try {
        val binding = binding as? RateDialogBinding
        if (binding != null) {
            hideKeyboard(binding)
        }
        dismiss()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
