/*
 * Click handler that sends a fixed location event through CityLocator.
 */
package app.home.viewmodel

import android.view.View
import app.city.CityLocator

internal object NoticeDefaultClick : (View) -> Unit {
    override fun invoke(view: View) {
        CityLocator.sendLocationEvent(-1, "")
    }
}
