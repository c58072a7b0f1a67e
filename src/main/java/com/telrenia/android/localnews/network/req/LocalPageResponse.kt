package com.telrenia.android.localnews.network.req

/** A page of local news with the city it was worked out for. */
class LocalPageResponse<T> : PageResponse<T>() {
    val cityId: String? = ""
    val cityName: String? = ""
}
