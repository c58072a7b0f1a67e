/*
 * Resolves the current city from the stored user profile rather than a device fix, and logs it as
 * the IP style. It stops the active locator and reads the user. A missing user or city reports
 * error -2. Otherwise it builds a City from the user's fields, saves it and passes it to the
 * callback.
 */
package app.city

import app.city.CityLocator.LocationCallback
import app.support.Analytics
import com.telrenia.android.localnews.model.City
import localnews.api.UserCenter

suspend fun locByIpInfo(locator: CityLocator, callback: LocationCallback?) {
    locator.locator.stopLocating()
    val info = UserCenter.getUser()
    // A null user and an empty city name both take this branch.
    if (info?.city.isNullOrEmpty()) {
        locator.notifyError(callback, -2, "定位超时")
    } else {
        Analytics.analyticsInstance.logEvent("Sum_Location_Number", "Style", "IP")
        if (info != null) {
            // runCatching catches failures such as lat or lon strings that do not parse as
            // doubles; in that case nothing is saved or reported here, and only the stack trace is
            // printed.
            info.runCatching {
                val city = City(
                        lastCountry,
                        lastCountry,
                        lat.toDouble(),
                        lon.toDouble(),
                        cityName,
                        stateName,
                        cityNameAscii,
                        stateNameAscii,
                        adminCode,
                        postalCode,
                        serviceCityId
                )
                CityLocator.saveCurrentCity(false, city, true)
                callback?.onCityResolved(city)
            }.onFailure {
                it.printStackTrace()
            }
            // This check runs even after a successful save, so an empty ASCII name reports error
            // -2 after the callback has already received the city.
            if (info.cityNameAscii.isNullOrEmpty()) {
                locator.notifyError(callback, -2, "定位超时")
            }
        }
    }
}
