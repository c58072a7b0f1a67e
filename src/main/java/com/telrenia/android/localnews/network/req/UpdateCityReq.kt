package com.telrenia.android.localnews.network.req

/** The user's city as sent to /api/user/updateCity. */
data class UpdateCityReq(
    val lastCountry: String? = "",
    val city: String? = "",
    val cityShow: String? = "",
    val lat: String = "",
    val lon: String = "",
    val serviceCityId: String = "",
)
