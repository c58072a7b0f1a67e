package push.weather

import app.city.CityLocator
import app.support.DateFormatter
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import stringitems.WeatherRepository

/** Weather pushes: today's weather, the coming days, and severe-weather alerts for the current city. */
class PushPresentWeather {
    /** Interval between weather alert checks in ms; 0 until one is picked. */
    var lastPushTime: Long = 0L

    /** Start inclusive, end exclusive, in seconds since midnight. */
    fun isWithinTimeRange(startTime: Long, endTime: Long): Boolean =
        DateFormatter.secondsSinceMidnight in startTime until endTime

    suspend fun startTodayWeatherFcmPush(push: FcmPush) {
        localPushTodayWeather(push.pushConfigFromJson ?: return)
    }

    suspend fun localPushTodayWeather(config: PushConfig) {
        val city = CityLocator.currentCity()
        val info = WeatherRepository.getCurrentWeather(city) ?: return
        TodayWeatherPushJob(this, info, ArrayList(WeatherRepository.getHourlyWeather(city)), config).push()
    }

    suspend fun futureWeatherPush(push: FcmPush) {
        futureWeatherPush(push.pushConfigFromJson ?: return)
    }

    suspend fun futureWeatherPush(config: PushConfig) {
        val city = CityLocator.currentCity()
        val info = WeatherRepository.getCurrentWeather(city) ?: return
        FutureWeatherPushJob(this, info, WeatherRepository.getDailyWeather(city), config).push()
    }

    /** Checks for a new weather alert and shows it; true when one was shown. */
    suspend fun checkWeatherAlert(): Boolean = WeatherAlertPushWork(this).run()

    companion object {
        @JvmField
        val instance = PushPresentWeather()

        @Suppress("PropertyName")
        val Instance get() = instance
    }
}
