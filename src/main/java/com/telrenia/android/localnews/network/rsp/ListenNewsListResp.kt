/*
 * Wraps the optional daily_top_news object, which Gson maps into a ListenNewsListInfo.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class ListenNewsListResp(
    @SerializedName("daily_top_news")
    val dailyTopNews: ListenNewsListInfo?
)
