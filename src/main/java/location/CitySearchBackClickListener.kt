/*
 * Closes the city search screen when the attached view is clicked, whichever view fires it.
 */
package location

import android.view.View
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

class CitySearchBackClickListener(private val activity: CitySearchActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
