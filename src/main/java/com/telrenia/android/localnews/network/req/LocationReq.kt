package com.telrenia.android.localnews.network.req

/** The device position and what the geocoder made of it ("" when unknown). */
data class LocationReq(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val iso: String? = "",
    val adminArea: String? = "",
    val locality: String? = "",
    val subLocality: String? = "",
)
