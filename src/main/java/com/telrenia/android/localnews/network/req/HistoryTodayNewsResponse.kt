package com.telrenia.android.localnews.network.req

import com.telrenia.android.localnews.model.News

/** openFlag 1 = the feature is on; isToday 1 = the news belongs to today's date. */
data class HistoryTodayNewsResponse(
    val openFlag: Int = 0,
    val isToday: Int = 0,
    val list: List<News>? = null,
)
