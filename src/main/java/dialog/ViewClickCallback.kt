package dialog

import android.view.View

/** Passes a view click on to the wrapped handler. */
class ViewClickCallback(private val onViewClick: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        onViewClick(view)
    }
}
