/*
 * Starts a city search from the activity's input field when Enter is pressed with a query that is
 * not blank after trimming.
 */
package location

import android.view.KeyEvent
import android.view.View
import app.support.isDoubleTap
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

class CitySearchKeyListener(private val activity: CitySearchActivity) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val query = activity.binding.inputCityKey.text.toString().trim()
        if (keyCode == KeyEvent.KEYCODE_ENTER && query.isNotEmpty() && !isDoubleTap()) {
            activity.startSearchCity(query)
        }
        // Returns false even after a search, so the key event still reaches other handlers.
        return false
    }
}
