/*
 * Wraps a no-argument callback as a View click function; the view argument is unused.
 */
package app.image.transform

import android.view.View

class TipActionAdapter(private val callback: () -> Unit) : Function1<View, Unit> {
    override fun invoke(v: View) {
        callback()
    }
}
