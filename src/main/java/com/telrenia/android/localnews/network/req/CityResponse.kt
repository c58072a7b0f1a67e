package com.telrenia.android.localnews.network.req

import com.telrenia.android.localnews.model.City

/** Cities found by a search, a page at a time; city is the one a location resolves to. */
class CityResponse<T> : PageResponse<T>() {
    val city: City? = null
}
