package com.telrenia.android.localnews.network.req

/** A discussion post of the election hub; traceId keeps a resend from posting twice. */
data class ElectionPostContentReq(
    val content: String = "",
    val stateName: String? = "",
    val cityName: String? = "",
    val serviceCityId: String = "",
    val party: String = "",
    val lat: String = "",
    val lng: String = "",
    val traceId: String = "",
)
