package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports the city the user was located in. */
object CityLocationEvent {
    fun onEvent(lng: Double, lat: Double, cityName: String?, adminCode: String?, stateName: String?) {
        Analytics.logEvent(
            "City_Location", "Lng", lng.toString(), "Lat", lat.toString(),
            "City", cityName, "AdminCode", adminCode, "State", stateName
        )
    }
}
