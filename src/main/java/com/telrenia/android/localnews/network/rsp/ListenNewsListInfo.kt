package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import app.support.BlockHelper
import com.google.gson.annotations.SerializedName

/**
 * The news getter re-checks on every read; it is null when list is null, empty or all blocked.
 */
data class ListenNewsListInfo(
    @SerializedName("day_time")
    val dayTime: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("list")
    val list: List<News>?
) {
    // First news item in the list that is not blocked
    val news : News?
        get() = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) }
}
