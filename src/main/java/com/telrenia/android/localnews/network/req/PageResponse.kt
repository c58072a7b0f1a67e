package com.telrenia.android.localnews.network.req

/** One page of a list; send token back to get the next page ("" = no more). */
open class PageResponse<T>(
    var list: List<T> = emptyList(),
    var token: String = "",
    var nextPage: Int = 0,
    var hasNext: Boolean = false,
    var total: Int = 0,
    var maxCreateTime: Long = 0L,
    var topicId: String? = "",
)
