package com.telrenia.android.localnews.weather.data

/** /api/weather/bgImgList: a background picture for each weather group, by day and by night. */
data class WeatherBackgroundRsp(var list: List<Background>? = null) {
    data class Background(
        var id: Int = 0,
        var main: String? = "",
        var night: Boolean = false,
        var url: String? = "",
    )
}
