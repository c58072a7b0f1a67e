/*
 * Loads the current weather and forecast for the weather pager page on screen and shows that
 * page's temperature and icon. run reads the pager index and runs WeatherLoadJob on the IO
 * dispatcher, which fills two Ref holders. Back on the caller's context, it checks the index again
 * before touching the views. Page 0 is the current city and page n is followCities[n-1].
 */
package app.home.viewmodel

import home.MainLocalFragment
import app.city.CityLocator
import app.databinding.HomeWeatherBinding
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stringitems.WeatherRepository

internal class ShowCurWeatherJob(
    private val fragment: MainLocalFragment
) {
    suspend fun run() {
        // The Ref holders let the nested job pass its results back out of withContext.
        val weatherHolder = Ref.ObjectRef<WeatherInfo?>()
        val forecastHolder = Ref.ObjectRef<ArrayList<WeatherInfo>>()
        val binding: HomeWeatherBinding? = fragment.binding
        // A missing binding or pager falls back to page 0, the current city.
        val fetchIndex = binding?.pager?.currentItem ?: 0
        withContext(Dispatchers.IO) {
            WeatherLoadJob(fetchIndex, weatherHolder, forecastHolder).run()
        }
        val forecastList = ArrayList<WeatherInfo>()
        // The first forecast entry is dropped, so 5 entries give a 4-item list.
        if (forecastHolder.element.size > 1) {
            forecastList.addAll(forecastHolder.element.subList(1, forecastHolder.element.size))
        }
        val binding2: HomeWeatherBinding? = fragment.binding
        val currentIndex = binding2?.pager?.currentItem ?: 0
        // Only show the result if the user is still on the page it was loaded for
        if (currentIndex == fetchIndex) {
            val binding3: HomeWeatherBinding? = fragment.binding
            // The binding is read again because the view may have been destroyed during the load.
            if (binding3 != null) {
                val weather = weatherHolder.element
                if (weather != null) {
                    val tempDisplay = weather.tempDeskWidget
                    val iconRes = weather.resId
                    binding3.tempText.text = tempDisplay
                    binding3.weatherIcon.setImageResource(iconRes)
                }
            }
        }
    }

    class WeatherLoadJob(
        private val index: Int,
        private val currentWeatherHolder: Ref.ObjectRef<WeatherInfo?>,
        private val forecastHolder: Ref.ObjectRef<ArrayList<WeatherInfo>>
    ) {
        suspend fun run() {
            // An index of 0 or less uses the current city; index 2, for example, reads
            // followCities[1] and loads by its id.
            if (index <= 0) {
                val city = CityLocator.getCurrentCity()
                currentWeatherHolder.element = WeatherRepository.getCurrentWeather(city)
                forecastHolder.element = WeatherRepository.getCityForecast(city) as ArrayList<WeatherInfo>
            } else {
                val id = MainLocalFragment.followCities[index - 1].id
                currentWeatherHolder.element = WeatherRepository.getWeatherById(id)
                forecastHolder.element = WeatherRepository.getForecastById(id, null, null, null) as ArrayList<WeatherInfo>
            }
        }
    }
}
