package deskwidget

import com.telrenia.android.localnews.weather.data.WeatherInfo
import app.city.CityLocator
import stringitems.WeatherRepository

/**
 * Fetches the weather for the current city.
 */
internal suspend fun awaitWeather(): WeatherInfo? {
    val city = CityLocator.currentCity
    // Nullable result; the long-news widget only awaits it, then rereads weather.
    return WeatherRepository.fetchWeather(city, "Local")
}
