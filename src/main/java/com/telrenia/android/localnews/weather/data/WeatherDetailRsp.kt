package com.telrenia.android.localnews.weather.data

/** /api/weather/v2/detail: the city's weather now, by hour and by day. */
data class WeatherDetailRsp(
    var cityId: String? = "",
    var cityName: String? = "",
    var current: WeatherInfo? = null,
    var hourly: List<WeatherInfo>? = null,
    var daily: List<WeatherInfo>? = null,
)
