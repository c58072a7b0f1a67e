/*
 * Sends the chosen city to the server. When the server returns a user, the current city is rebuilt
 * from that user and stored, and the user and election flag are updated. A state location event
 * then fires the first time this ever succeeds. After that it fires only when CityLocator reports
 * the city as changed.
 */
package app.city

import app.support.ElectionHelper
import app.support.KeyValueStore
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.StateLocationEvent
import com.telrenia.android.localnews.network.req.UpdateCityReq
import localnews.api.UserCenter
import localnews.api.UserSingleton

suspend fun uploadCity2(
        currentCity: City,
        newCity: City,
        state2: String,
        city2: String) {
    // newCity supplies the country, coordinates and service id, while the names sent come from
    // state2 and city2, so they need not match newCity's own names.
    val (response, error) = UserSingleton.request {
        updateCity(UpdateCityReq(
                newCity.iso,
                state2,
                city2,
                newCity.lat.toString(),
                newCity.lng.toString(),
                newCity.serviceCityId
        ))
    }

    val data = response?.data
    // An error or a missing user leaves the stored city and user untouched, and nothing reports
    // the failure.
    if (error == null && data?.user != null) {
        val user = data.user
        // The stored city is built from the server's user record, not from newCity, so what the
        // server returned is what gets saved.
        val newAddress = City(
                user.lastCountry,
                user.lastCountry,
                user.lat.toDouble(),
                user.lon.toDouble(),
                user.cityName,
                user.stateName,
                user.cityNameAscii,
                user.stateNameAscii,
                user.adminCode,
                user.postalCode,
                user.serviceCityId
        )
        val store = KeyValueStore.instance
        store.putObject("key_current_city_bean", newAddress)
        UserCenter.updateUser(user)
        ElectionHelper.setElectionFlag(data.electionFlag)
        // On a fresh store the flag is false, so it is set to true and the event is sent; on later
        // calls the event is sent only on a city change.
        val reportEventStateCode = "key_report_user_state_event"
        if (!store.getBoolean(reportEventStateCode)) {
            store.putBoolean(reportEventStateCode, true)
            StateLocationEvent.onEvent(newAddress.adminCode, newAddress.stateName)
        } else if (CityLocator.isCityChanged(currentCity.cityName, currentCity.stateName)) {
            StateLocationEvent.onEvent(newAddress.adminCode, newAddress.stateName)
        }
    }
}
