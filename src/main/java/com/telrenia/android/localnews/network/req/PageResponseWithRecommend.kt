package com.telrenia.android.localnews.network.req

/** A page plus items recommended next to it. */
class PageResponseWithRecommend<T> : PageResponse<T>() {
    val recommendList: List<T> = emptyList()
}
