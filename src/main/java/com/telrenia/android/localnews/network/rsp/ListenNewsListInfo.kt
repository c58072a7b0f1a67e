package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import app.support.BlockHelper
import te.b_2

/**
 * The news getter re-checks on every read; it is null when list is null, empty or all blocked.
 */
data class ListenNewsListInfo(
    @b_2("day_time")
    val dayTime: Long,
    @b_2("type")
    val type: Int,
    @b_2("list")
    val list: List<News>?
) {
    // First news item in the list that is not blocked
    val news : News?
        get() = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) }
}
