package com.telrenia.android.localnews.network.req

/** Reports that a news item was opened: what it is and where it was opened from. */
data class NewsOpenReq(
    val newsId: Long = 0L,
    val objType: Int = 0,
    val contentType: Int = 0,
    val categoryId: Int = 0,
    val tags: String? = "",
    val source: Int = 0,
)
