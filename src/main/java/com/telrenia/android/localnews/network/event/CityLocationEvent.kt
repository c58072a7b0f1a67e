/*
 * Logs one City_Location analytics event per call, with the coordinates turned into strings and
 * the city, admin code and state passed through as given, even when null.
 */
package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports the city the app is located in. */
object CityLocationEvent {
    fun onEvent(lng: Double, lat: Double, cityName: String?, adminCode: String?, stateName: String?) {
        Analytics.logEvent(
            "City_Location", "lng", lng.toString(), "lat", lat.toString(),
            "city", cityName, "adminCode", adminCode, "state", stateName
        )
    }
}
