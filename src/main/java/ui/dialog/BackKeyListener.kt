/*
 * Handles the back key for a FullScreenPermissionDialog. On key release it marks the dialog
 * finished, runs its skip callback if one is set, and consumes the event. Other keys and actions
 * fall through unhandled.
 */
package ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(val owner: FullScreenPermissionDialog):DialogInterface.OnKeyListener {
    override fun onKey(
        di: DialogInterface?,
        i: Int,
        event: KeyEvent
    ): Boolean {
        val dialog = owner

        // 4 is KEYCODE_BACK, 1 is ACTION_UP
        return if ((i == 4) && (event.action == 1)) {
            dialog.finished = true
            dialog.onSkipCallback?.invoke()
            true
        } else {
            false
        }
    }

}
