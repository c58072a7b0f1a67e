package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import app.support.BlockHelper
import com.google.gson.annotations.SerializedName

/**
 * Listen_News
 */
data class ListenNewsInfo(
    @SerializedName("data_id")
    val dataId: String,
    @SerializedName("day_time")
    val dayTime: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("list")
    var list: List<News>?
) {
    // First news item in the list that is not blocked
    val news : News?
        get() = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) }
}
