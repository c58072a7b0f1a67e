/*
 * When run (for example, posted to a view), creates a weather-widget tip popup from the stored
 * arguments and shows it against anchorView.
 */
package app.popup

import android.view.View

import androidx.fragment.app.FragmentActivity

class ShowPopRunnable(
    private val rootView: View,
    private val activity: FragmentActivity,
    private val cityId: String,
    private val title: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val onDismiss: () -> Unit,
    private val anchorView: View
) : Runnable {
    override fun run() {
        AddWeatherDeskWidgetTipPop(activity, cityId, title, latitude, longitude, onDismiss).showAsDropDown(anchorView)
    }
}
