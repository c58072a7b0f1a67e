package com.telrenia.android.localnews.weather.data

/** The kind of weather: id is the condition code, main its group (Clear, Clouds, Rain, ...). */
data class WeatherType(
    var id: Int = 0,
    var main: String? = "",
    var description: String? = "",
    var icon: String? = "",
) {
    /** The description the server gives in the user's language, else the group name. */
    fun getMainDesc(context: android.content.Context): String = description?.takeIf { it.isNotEmpty() } ?: main ?: ""

    fun isRainDay(): Boolean = main == "Rain" || main == "Drizzle" || main == "Thunderstorm"
}
