/*
 * Hands a picked city to CityLocator.updateLocation with flags true and false, doing nothing when
 * the city is null.
 */
package com.telrenia.android.localnews.ui.settings

import app.city.CityLocator
import com.telrenia.android.localnews.model.City

object CityPickHandler : (City?) -> Unit {
    override fun invoke(city: City?) {
        city?.let {
            CityLocator.updateLocation(it, true, false)
        }
    }
}
