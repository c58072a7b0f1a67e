/*
 * Wraps a no-argument callback as a View click function and ignores which view was clicked.
 */
package app.image.transform

import android.view.View

class ButtonClickAdapter(private val callback: () -> Unit) : Function1<View, Unit> {
    override fun invoke(v: View) {
        callback()
    }
}
