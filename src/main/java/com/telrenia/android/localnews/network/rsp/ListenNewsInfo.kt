package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import app.support.BlockHelper
import te.b_2

/**
 * Listen_News
 */
data class ListenNewsInfo(
    @b_2("data_id")
    val dataId: String,
    @b_2("day_time")
    val dayTime: Long,
    @b_2("type")
    val type: Int,
    @b_2("list")
    var list: List<News>?
) {
    // First news item in the list that is not blocked
    val news : News?
        get() = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) }
}
