package location

import android.view.View
import com.telrenia.android.localnews.ui.settings.LocationActivity

/**
 * Holds the activity only to reach its fragment manager during a long press.
 */
class LocationLongClickListener(private val activity: LocationActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // The fragment manager is read but nothing is shown; the long press is not consumed.
        activity.supportFragmentManager
        return false
    }
}
