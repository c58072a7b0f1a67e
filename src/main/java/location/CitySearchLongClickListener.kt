package location

import android.view.View
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

/**
 * Holds the activity only to reach its fragment manager during a long press.
 */
class CitySearchLongClickListener(private val activity: CitySearchActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // The fragment manager is read but nothing is shown; the long press is not consumed.
        activity.supportFragmentManager
        return false
    }
}
