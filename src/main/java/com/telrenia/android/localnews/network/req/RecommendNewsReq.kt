package com.telrenia.android.localnews.network.req

/** pageKey is advanced by the caller before each further page. */
data class RecommendNewsReq(
    val newsId: Long = 0L,
    val category: String? = "",
    val searchKey: String? = "",
    var pageKey: Int = 0,
    val cityId: String? = "",
)
