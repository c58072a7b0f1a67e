/*
 * Passes a non-null picked city to CityLocator.updateLocation with flags true and false; a null
 * city is ignored.
 */
package com.telrenia.android.localnews.ui.settings

import app.city.CityLocator
import com.telrenia.android.localnews.model.City

object CityPickFallbackHandler : (City?) -> Unit {
    override fun invoke(city: City?) {
        city?.let {
            CityLocator.updateLocation(it, true, false)
        }
    }
}
