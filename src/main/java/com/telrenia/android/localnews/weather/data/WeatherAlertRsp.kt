package com.telrenia.android.localnews.weather.data

/** /api/weather/alerts */
data class WeatherAlertRsp(var list: List<WeatherAlert>? = null)
