/*
 * Request body for a city search by keywords, paged, with the device position.
 */
package com.telrenia.android.localnews.network.req

data class CitySeachReq(
    val keywords: String = "",
    val page: Int = 1,
    val pageSize: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
