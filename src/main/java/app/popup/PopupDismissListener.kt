/*
 * On dismiss, sets the status bar back to the color the popup recorded, unless it is 0. Then it
 * marks the popup queue as not showing, clears its current entry and asks it to show the next
 * popup.
 */
package app.popup

import android.widget.PopupWindow
import app.support.setStatusBarColor
import java.util.Objects

class PopupDismissListener(private val popup: BasePopupWindow) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        if (popup.savedStatusBarColor != 0) {
            setStatusBarColor(popup.activity, popup.savedStatusBarColor)
        }
        
        val cb = popup.callback
        if (cb != null) {
            cb.showing = false
            Objects.toString(cb.current)
            cb.current = null
            cb.showNext()
        }
    }

}
