package com.telrenia.android.localnews.network.req

/** One page of a list; send token back to get the next page ("" = no more). */
open class PageResponse<T>(
    var token: String = "",
    var list: List<T> = emptyList(),
    var nextPage: Int = 0,
    var maxCreateTime: Long = 0L,
    var minCreateTime: Long = 0L,
    var topicId: String? = "",
    var total: Int = 0,
    var requestId: String? = "",
)
