package com.telrenia.android.localnews.weather.data

import java.util.Calendar

/** The weather at one time (dt, in seconds): now, an hour of the day or a day of the week. */
data class WeatherInfo(
    var dt: Long = 0L,
    var temp: Double = 0.0,
    var temp1: Double = 0.0,
    var temp2: Double = 0.0,
    var humidity: Int = 0,
    var windSpeed: Double = 0.0,
    var pop: Double = 0.0,
    var uvi: Double = 0.0,
    var isNight: Boolean = false,
    var main: WeatherMain? = null,
    var weather: WeatherType? = null,
) {
    /** Set from the background list when the picture shown is a night one. */
    var isNightBackgroundFromNet: Boolean = false

    val currentTime: Long get() = dt * 1000L

    private val calendar: Calendar get() = Calendar.getInstance().apply { timeInMillis = currentTime }

    val showHour: Int get() = calendar.get(Calendar.HOUR_OF_DAY)
    val hourForPush: String get() = String.format("%02d:00", showHour)
    val tempStr: String get() = WeatherConst.showTemp(temp) + WeatherConst.unit
    val tempMelteVan: String get() = WeatherConst.showTemp(temp) + "°"
}
