package com.telrenia.android.localnews.network.req

/** list: ids of news already shown, left out of the reply. */
data class PopRecommendNewsReq(
    val newsId: Long = 0L,
    val categoryId: Int? = 0,
    val type: Int = 0,
    val list: List<Long>? = null,
    val objType: Int = 0,
)
