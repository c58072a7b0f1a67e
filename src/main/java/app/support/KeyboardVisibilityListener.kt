/*
 * On each layout pass, estimates the keyboard height as root height minus the bottom of the
 * visible frame (2000 − 1200 = 800 px). It counts the keyboard as shown above 15% of the root
 * height (300 px).
 */
package app.support

import android.graphics.Rect
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(
    val host: LayoutChangeWatcher
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val r = Rect()
        host.contentView.getWindowVisibleDisplayFrame(r)
        val screenHeight = host.contentView.rootView.height
        val keypadHeight = screenHeight - r.bottom
        val isKeyboardShown = keypadHeight > screenHeight * 0.15f
        host.keyboardVisibilityListener?.invoke(keypadHeight, isKeyboardShown)
    }
}
