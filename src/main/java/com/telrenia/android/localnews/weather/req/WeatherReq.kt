package com.telrenia.android.localnews.weather.req

/** Body of the weather requests: the city, by id or by place. */
data class WeatherReq(
    var cityId: String? = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
)
