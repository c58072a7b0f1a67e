/*
 * Hides the owner's keyboard on any touch while it is shown, then returns false so the touch is
 * still processed normally.
 */
package ui.dialog

import android.view.MotionEvent
import android.view.View
import app.databinding.RateDialogBinding

class BindingTouchListener(private val owner: RateDialogFragment, private val binding: RateDialogBinding) :
    View.OnTouchListener {
    override fun onTouch(view: View, ev: MotionEvent): Boolean {
        if (owner.keyboardShown) {
            owner.hideKeyboard(binding)
        }
        return false
    }
}
