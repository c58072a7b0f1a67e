package com.telrenia.android.localnews.weather.data

/** Temperatures (Centigrade), humidity and pressure of a WeatherInfo. */
data class WeatherMain(
    var temp: Double = 0.0,
    var tempMin: Double = 0.0,
    var tempMax: Double = 0.0,
    var humidity: Int = 0,
    var pressure: Int = 0,
) {
    val tempDes: String get() = WeatherConst.showTemp(temp)
    val minTempDes: String get() = WeatherConst.showTemp(tempMin)
    val maxTempDes: String get() = WeatherConst.showTemp(tempMax)
    val rangTempDesOneUnit: String get() = "$maxTempDes/$minTempDes${WeatherConst.unit}"
    val rangTempDes: String get() = "$maxTempDes${WeatherConst.unit}/$minTempDes${WeatherConst.unit}"
}
