/*
 * Callback for a chosen city that ignores null and otherwise updates the city location and shows
 * the location guide on the search fragment.
 */
package app.home.viewmodel

import home.CitySearchFragment
import com.telrenia.android.localnews.model.City
import app.city.CityLocator

internal class CitySelectedHandler(private val fragment: CitySearchFragment) : Function1<City?, Unit> {
    override fun invoke(city: City?) {
        if (null == city) {
            return
        }
        CityLocator.updateLocation(city, true, false)
        fragment.showLocationGuide()
    }
}
