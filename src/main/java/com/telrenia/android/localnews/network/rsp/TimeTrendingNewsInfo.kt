package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

/** A keyword trending in the last hours and its news; news is the lead item. */
data class TimeTrendingNewsInfo(val keywordList: String? = "", val list: List<News>? = null) {
    val news: News? get() = list?.firstOrNull()
}
