package app.widget

import android.view.Gravity
import app.toast.ToastStyle

/** The app's toasts sit centred at the bottom of the screen. */
class NewsToastStyle : ToastStyle {
    override val gravity: Int get() = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
}
