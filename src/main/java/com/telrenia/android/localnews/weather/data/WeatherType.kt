package com.telrenia.android.localnews.weather.data

/** The kind of weather: id is the condition code, main its group (Clear, Clouds, Rain, ...). */
data class WeatherType(
    var id: Int = 0,
    var main: String? = "",
    var description: String? = "",
    var icon: String? = "",
) {
    fun isRainDay(): Boolean = main == "Rain" || main == "Drizzle" || main == "Thunderstorm"
}
