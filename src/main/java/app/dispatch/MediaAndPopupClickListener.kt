/*
 * Selector 0 passes the target to androidx.media3.ui.c_2.a, and any other selector dismisses the
 * target as a PopupWindow. A target of the wrong type makes the cast throw.
 */
package app.dispatch

import android.view.View
import android.widget.PopupWindow

/**
 * Click listener whose action is chosen by [selector].
 */
class MediaAndPopupClickListener(@JvmField val target: Any, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            else -> {
                val popup = target as PopupWindow
                popup.dismiss()
            }
        }
    }
}
