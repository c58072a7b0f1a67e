package stringitems

import app.support.KeyValueStore
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.weather.data.WeatherAlert
import com.telrenia.android.localnews.weather.data.WeatherBackgroundRsp
import com.telrenia.android.localnews.weather.data.WeatherDetailRsp
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.telrenia.android.localnews.weather.req.WeatherReq
import localnews.api.UserSingleton

/**
 * The weather of a city (now, by hour, by day), its alerts and the background pictures, fetched
 * through NewsApi and kept in memory by city id. "Local" requests always go to the server.
 */
object WeatherRepository {
    private const val KEY_ALERT_TIME = "key_weather_alert_fetch_time"

    private val details = HashMap<String, WeatherDetailRsp>()
    private var alert: WeatherAlert? = null
    private var alertFetched = false
    private var backgrounds: List<WeatherBackgroundRsp.Background>? = null

    private fun keyOf(cityId: String?, lat: Double?, lng: Double?) = if (!cityId.isNullOrEmpty()) cityId else "$lat,$lng"

    private suspend fun detail(cityId: String?, lat: Double? = null, lng: Double? = null, refresh: Boolean = false): WeatherDetailRsp? {
        val key = keyOf(cityId, lat, lng)
        if (!refresh) details[key]?.let { return it }
        val data = UserSingleton.request { getWeatherDetail(WeatherReq(cityId, lat ?: 0.0, lng ?: 0.0)) }.data?.data
        if (data != null) details[key] = data
        return data ?: details[key]
    }

    suspend fun getWeatherDetail(cityId: String?, lat: Double?, lng: Double?, refresh: Boolean): WeatherDetailRsp? = detail(cityId, lat, lng, refresh)

    private suspend fun detail(city: City, refresh: Boolean = false) = detail(city.serviceCityId, city.lat, city.lng, refresh)

    suspend fun fetchWeather(city: City, from: String): WeatherInfo? = detail(city, from == "Local")?.current

    suspend fun refreshWeather(city: City, from: String): WeatherInfo? = fetchWeather(city, from)

    suspend fun getCurrentWeather(city: City): WeatherInfo? = detail(city)?.current

    suspend fun getWeather(city: City): WeatherInfo? = getCurrentWeather(city)

    suspend fun getCurWeather(city: City): WeatherInfo? = getCurrentWeather(city)

    suspend fun getWeatherInfo(city: City): WeatherInfo? = getCurrentWeather(city)

    suspend fun loadWeatherInfo(city: City): WeatherInfo? = getCurrentWeather(city)

    suspend fun getWeatherById(cityId: String): WeatherInfo? = detail(cityId)?.current

    suspend fun getNewWeatherInfo(cityId: String?, title: String?, lat: Double?, lng: Double?): WeatherInfo? =
        detail(cityId, lat, lng)?.current

    suspend fun getHourlyWeather(city: City): List<WeatherInfo> = ArrayList(detail(city)?.hourly.orEmpty())

    suspend fun getDailyWeather(city: City): List<WeatherInfo> = ArrayList(detail(city)?.daily.orEmpty())

    suspend fun getCityForecast(city: City): List<WeatherInfo> = getDailyWeather(city)

    /** WeatherPushActivity's today page lists the hours, its other pages the days. */
    suspend fun getWeatherList(city: City): List<WeatherInfo> = getHourlyWeather(city)

    suspend fun getForecastList(city: City): List<WeatherInfo> = getDailyWeather(city)

    suspend fun getForecastById(cityId: String?, title: String?, lat: Double?, lng: Double?): List<WeatherInfo> =
        ArrayList(detail(cityId, lat, lng)?.daily.orEmpty())

    suspend fun getWeatherList(cityId: String?, title: String?, lat: Double?, lng: Double?): List<WeatherInfo> =
        getForecastById(cityId, title, lat, lng)

    /** The first alert of the current city, fetched again on every call. */
    suspend fun getWeatherAlert(): WeatherAlert? {
        val city = app.city.CityLocator.getCurrentCity()
        val result = UserSingleton.request { getWeatherAlerts(WeatherReq(city.serviceCityId, city.lat, city.lng)) }
        if (result.error == null) {
            alert = result.data?.data?.list?.firstOrNull()
            alertFetched = true
            KeyValueStore.putLong(KEY_ALERT_TIME, System.currentTimeMillis())
        }
        return alert
    }

    suspend fun getAlert(): WeatherAlert? = getWeatherAlert()

    /** When the alerts were last fetched (ms), 0 before the first fetch. */
    fun getAlertTimeMillis(): Long = KeyValueStore.getLongOrDefault(KEY_ALERT_TIME, 0L)

    /**
     * Fetches the alerts again once [interval] ms have passed since the last fetch, or when this
     * process has not fetched them yet (the alert itself is not stored); else the last one.
     */
    suspend fun fetchWeatherAlert(interval: Long): WeatherAlert? =
        if (!alertFetched || System.currentTimeMillis() - getAlertTimeMillis() >= interval) getWeatherAlert() else alert

    /** The background picture for a weather group ([main]), by day or by night. */
    suspend fun fetchBackgroundUrl(main: String, night: Boolean): String? {
        if (backgrounds == null) backgrounds = UserSingleton.request { getWeatherBackgrounds() }.data?.data?.list
        val list = backgrounds.orEmpty().filter { it.main.equals(main, true) }
        return (list.firstOrNull { it.night == night } ?: list.firstOrNull())?.url
    }

    suspend fun getBackgroundUrl(main: String, night: Boolean): String? = fetchBackgroundUrl(main, night)
}
