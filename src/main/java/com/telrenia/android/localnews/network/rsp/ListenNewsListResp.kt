package com.telrenia.android.localnews.network.rsp

import te.b_2

/**
 * This is null when the response has no daily_top_news entry.
 */
data class ListenNewsListResp(
    @b_2("daily_top_news")
    val dailyTopNews: ListenNewsListInfo?
)
