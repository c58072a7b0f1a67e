package com.telrenia.android.localnews.network.req

/** News of one city, paged by token. */
data class CityNewsReq(
    val cityId: String? = "",
    val cityName: String? = "",
    val token: String = "",
    val type: Int = 0,
)
