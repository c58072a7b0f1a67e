/*
 * A Runnable, which can be posted to a view, that creates a new AddDeskWidgetTipPop on every run
 * and shows it against the anchor.
 */
package app.popup

import android.view.View
import androidx.fragment.app.FragmentActivity

class ShowTipTask(
    private val rootView: View,
    private val activity: FragmentActivity,
    private val anchor: View
) : Runnable {
    override fun run() {
        AddDeskWidgetTipPop(activity).showAsDropDown(anchor)
    }
}
