package com.telrenia.android.localnews.weather.data

/** A weather warning for the city; start and end in milliseconds. */
data class WeatherAlert(
    var id: Long = 0L,
    var event: String? = "",
    var title: String? = "",
    var level: Int = 0,
    var content: String? = "",
    var start: Long = 0L,
    var end: Long = 0L,
) {
    val desc: String get() = content.orEmpty()
}
