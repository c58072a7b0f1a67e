/*
 * Turns the temperatures, dew point and humidity into display strings. Every temperature goes
 * through WeatherConst.showTemp, and the unit from WeatherConst.unit is added either once after
 * the pair or after each value.
 */
package com.telrenia.android.localnews.weather.data

import android.content.Context
import com.localnews.android.telrenia.kr.R

/** Temperatures (Centigrade), humidity and pressure of a WeatherInfo. */
data class WeatherMain(
    var temp: Double = 0.0,
    var tempMin: Double = 0.0,
    var tempMax: Double = 0.0,
    var humidity: Int = 0,
    var pressure: Int = 0,
    var dewPoint: Double? = null,
) {
    val tempDes: String get() = WeatherConst.showTemp(temp)
    val minTempDes: String get() = WeatherConst.showTemp(tempMin)
    val maxTempDes: String get() = WeatherConst.showTemp(tempMax)
    /**
     * The unit appears only once, at the end after the min value, whereas rangTempDes below
     * repeats it after each value.
     */
    val rangTempDesOneUnit: String get() = "$maxTempDes/$minTempDes${WeatherConst.unit}"
    val maxTempWithUnit: String get() = maxTempDes + WeatherConst.unit
    val minTempWithUnit: String get() = minTempDes + WeatherConst.unit
    /**
     * A missing dew point is shown as the value for 0.0, not left blank.
     */
    val dewPointDes: String get() = WeatherConst.showTemp(dewPoint ?: 0.0)

    fun getAqi(context: Context): String = context.getString(R.string.Weather_Aqi)

    fun getHumidityDes(context: Context): String? =
        context.getString(R.string.Weather_Humidity_Index) + " $humidity%"

    val rangTempDes: String get() = "$maxTempDes${WeatherConst.unit}/$minTempDes${WeatherConst.unit}"
}
