/*
 * Shows or hides the alert banner of WeatherDetailActivity, but only when the screen's cityId
 * equals CityLocator.getServiceCityId2(); for other cities the banner is left untouched. The alert
 * is fetched on the caller's dispatcher, and the views change on the main one.
 */
package ui.actions

import android.view.View
import app.city.CityLocator
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stringitems.WeatherRepository

suspend fun alertWeather(activity: WeatherDetailActivity) {
    if (activity.cityId == CityLocator.getServiceCityId2()) {
        val alert = WeatherRepository.getWeatherAlert()
        withContext(Dispatchers.Main) {
            if (alert == null) {
                activity.binding.weatherAlert.visibility = View.GONE
            } else {
                activity.binding.weatherAlert.visibility = View.VISIBLE
                activity.binding.alertText.text = alert.desc
                activity.binding.alertText.isSelected = true
            }
        }
    }
}
