package com.telrenia.android.localnews.weather.data

/** The temperature unit the user chose: 0 Fahrenheit, 1 Centigrade (stored as "weather_unit_typeKR"). */
object WeatherConst {
    var unitType: Int = 1
        private set

    /** The unit sign shown after temperatures. */
    var unit: String = "°C"
        private set

    fun changeUnit(type: Int) {
        unitType = type
        unit = if (type == 0) "°F" else "°C"
    }

    /** A temperature the server sends in Centigrade, as a whole number in the chosen unit. */
    fun showTemp(celsius: Double): String =
        Math.round(if (unitType == 0) celsius * 9 / 5 + 32 else celsius).toString()
}
