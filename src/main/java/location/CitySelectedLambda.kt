/*
 * Passes a selected city to CityLocator.updateLocation with fixed flags; a null city is ignored.
 */
package location

import com.telrenia.android.localnews.model.City
import app.city.CityLocator

object CitySelectedLambda : (City?) -> Unit {
    override fun invoke(city: City?) {
        city?.let {
            CityLocator.updateLocation(it, true, false)
        }
    }
}
