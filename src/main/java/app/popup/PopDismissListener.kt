/*
 * On popup dismissal, restores the owner's saved status bar color if it is nonzero, then runs the
 * owner's onDismiss callback.
 */
package app.popup

import android.widget.PopupWindow
import app.support.setStatusBarColor

class PopDismissListener(private  val owner: AddWeatherDeskWidgetTipPop) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        if (owner.savedStatusBarColor != 0) {
            setStatusBarColor(owner.activity, owner.savedStatusBarColor)
        }
        owner.onDismiss.invoke()
    }
}
