/*
 * Consumes the Back key when it is released, sets the host NotificationPermissionDialog's fromKey
 * to true and then runs its onBackClick callback if one is set.
 */
package ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class KeyListener(private val host: NotificationPermissionDialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?) = when {
            i == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP -> {
                (host as NotificationPermissionDialog).fromKey = true
                host.onBackClick?.invoke()
                true
            }
            else -> false
        }
}
