/*
 * Fills the view model's city list from the device position. Position updates start with a
 * callback, and the first of three outcomes sets the list: an error, a resolved city, or five
 * seconds passing with neither. The shared locatorCallbackCompleted flag lets only that first
 * outcome write, and every write is skipped once the activity is finishing or destroyed. An error
 * or the timeout sets default cities.
 */
package location

import android.app.Activity
import app.city.CityList
import app.city.CityLocator
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.delay

suspend inline fun Activity.requestLocationUpdate(locationViewModel: LocationViewModel) {
    val cityLocator = CityLocator()
    var locatorCallbackCompleted = false
    cityLocator.startPositionUpdates(
        this,
        false,
        object : CityLocator.LocationCallback {
            override fun onError(errorCode: Int, msg: String) {
                if (!isFinishing && !isDestroyed && !locatorCallbackCompleted) {
                    locatorCallbackCompleted = true
                    locationViewModel.cities.value = CityList.defaultCities()
                }
            }

            override fun onCityChanged(city1: City, city2: City) {

            }

            override fun onCityResolved(city: City) {
                if (!isFinishing && !isDestroyed && !locatorCallbackCompleted) {
                    locatorCallbackCompleted = true
                    // Null city or state names become empty strings before the list is built from
                    // the resolved city.
                    locationViewModel.cities.value = CityList.createCities(
                        city.cityName ?: "",
                        city.stateName ?: "",
                        city.lng,
                        city.lat,
                        city.serviceCityId
                    )
                }
            }
        }
    )

    // Waits the full five seconds even when a callback has already finished, so the caller always
    // suspends this long.
    delay(5000)

    if (!isFinishing && !isDestroyed && !locatorCallbackCompleted) {
        locatorCallbackCompleted = true
        locationViewModel.cities.value = CityList.defaultCities()
    }
}
