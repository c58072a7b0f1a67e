package com.telrenia.android.localnews.weather.data

import com.localnews.android.telrenia.kr.R
import com.blankj.utilcode.util.Utils
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The weather at one time (dt, in seconds): now, an hour of the day or a day of the week. */
data class WeatherInfo(
    var dt: Long = 0L,
    var temp: Double = 0.0,
    var temp1: Double = 0.0,
    var temp2: Double = 0.0,
    var humidity: Int = 0,
    var windSpeed: Double = 0.0,
    var pop: Float? = null,
    var uvi: Double? = null,
    var visibility: Int? = null,
    var wind: WeatherWind? = null,
    var airComponents: AirComponents? = null,
    var isNight: Boolean = false,
    var main: WeatherMain? = null,
    var weather: WeatherType? = null,
) {
    /** Set from the background list when the picture shown is a night one. */
    var isNightBackgroundFromNet: Boolean = false

    /** Sunrise and sunset of the day, in seconds. */
    var sunrise: Long = 0L
    var sunset: Long = 0L

    val sunRiseTime: String get() = clock(sunrise)
    val sunSetTime: String get() = clock(sunset)

    /** Daylight length, as hours:minutes. */
    val sunTime: String
        get() {
            val minutes = ((sunset - sunrise).coerceAtLeast(0L)) / 60
            return String.format("%d:%02d", minutes / 60, minutes % 60)
        }

    /** The day of dt, as month/day. */
    val currentDate: String get() = SimpleDateFormat("MM/dd", Locale.getDefault()).format(currentTime)

    /** The header background of the condition (bg_realistic_weather_<id>), else the default one. */
    val bgHeadResId: Int
        get() {
            val app = Utils.getApp()
            val id = app.resources.getIdentifier("bg_realistic_weather_${weather?.id}", "drawable", app.packageName)
            return if (id != 0) id else R.drawable.bg_realistic_weather_1
        }

    private fun clock(seconds: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(seconds * 1000L)

    val currentTime: Long get() = dt * 1000L

    private val calendar: Calendar get() = Calendar.getInstance().apply { timeInMillis = currentTime }

    val showHour: Int get() = calendar.get(Calendar.HOUR_OF_DAY)
    val hourForPush: String get() = String.format("%02d:00", showHour)
    val tempStr: String get() = WeatherConst.showTemp(temp) + WeatherConst.unit
    val tempDeskWidget: String get() = WeatherConst.showTemp(temp) + "°"

    /** Chance of rain in percent (pop is 0..1). */
    val rainProbability: String get() = ((pop ?: 0f) * 100).toInt().toString()
    /** visibility is in metres. */
    val visibilityKm: String get() = String.format("%.1f", (visibility ?: 0) / 1000.0)
    val showUvi: String get() = Math.round(uvi ?: 0.0).toString()

    fun getUviUnit(context: Context): String = context.getString(
        when (Math.round(uvi ?: 0.0)) {
            in 0..2 -> R.string.Weather_Uv_Low
            in 3..5 -> R.string.Weather_Uv_Moderate
            in 6..7 -> R.string.Weather_Uv_High
            in 8..10 -> R.string.Weather_Uv_Very_High
            else -> R.string.Weather_Uv_Extreme
        }
    )

    /** Icon named after the condition code (weather_ic_<id>), else the default one. */
    val resId: Int get() = iconOf("weather_ic_")
    val bigResId: Int get() = iconOf("weather_big_ic_").takeIf { it != R.drawable.weather_ic_100 } ?: resId

    private fun iconOf(prefix: String): Int {
        val app = Utils.getApp()
        val suffix = if (isNight) "_night" else ""
        val id = app.resources.getIdentifier("$prefix${weather?.id}$suffix", "drawable", app.packageName)
            .takeIf { it != 0 } ?: app.resources.getIdentifier("$prefix${weather?.id}", "drawable", app.packageName)
        return if (id != 0) id else R.drawable.weather_ic_100
    }

    /** "Today" for the current day, else the short weekday name. */
    val showWeekDayResId: Int
        get() {
            val now = Calendar.getInstance()
            if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) return R.string.Weather_Date_Today
            return WEEK_SHORT[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        }

    val maxTempStr: String get() = (main?.maxTempDes ?: WeatherConst.showTemp(temp2)) + "°"
    val minTempStr: String get() = "/" + (main?.minTempDes ?: WeatherConst.showTemp(temp1)) + "°"

    companion object {
        private val WEEK_SHORT = intArrayOf(
            R.string.App_Sun, R.string.App_Mon, R.string.App_Tues, R.string.App_Wed,
            R.string.App_Thur, R.string.App_Fri, R.string.App_Sat,
        )
    }
}

/** Wind speed (m/s) and direction (degrees). */
data class WeatherWind(var speed: Double? = null, var deg: Int? = null) {
    fun getWindDes(context: Context): String =
        context.getString(R.string.Weather_Winds_Desc, ((speed ?: 0.0) * 1.943844).toInt().toString())
}

/** Air pollutants in μg/m3. */
data class AirComponents(var pm2_5: Double? = null, var pm10: Double? = null) {
    /** US EPA AQI of the PM2.5 concentration (linear between the breakpoints). */
    fun changePmToAqi(): Double {
        val c = pm2_5 ?: 0.0
        val bp = doubleArrayOf(0.0, 12.0, 35.4, 55.4, 150.4, 250.4, 350.4, 500.4)
        val aqi = doubleArrayOf(0.0, 50.0, 100.0, 150.0, 200.0, 300.0, 400.0, 500.0)
        for (i in 1 until bp.size) {
            if (c <= bp[i]) return aqi[i - 1] + (aqi[i] - aqi[i - 1]) * (c - bp[i - 1]) / (bp[i] - bp[i - 1])
        }
        return 500.0
    }
}
