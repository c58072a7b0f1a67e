/*
 * Key listener for the city search box that starts a search when Enter is pressed and the trimmed
 * text is not empty.
 */
package app.home.viewmodel

import home.CitySearchFragment
import android.view.KeyEvent
import android.view.View
import app.databinding.CitySearchBinding
import app.support.isDoubleTap

internal class SearchKeyListener(
    private val fragment: CitySearchFragment
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val binding: CitySearchBinding? = fragment.binding
        val cityName = binding?.searchInput?.text.toString().trim()
        if (keyCode == KeyEvent.KEYCODE_ENTER && cityName.isNotEmpty() && !isDoubleTap()) {
            fragment.startSearchCity(cityName)
        }
        // Returning false leaves the event unconsumed, so the view still handles the key normally.
        return false
    }
}
