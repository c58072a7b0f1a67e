package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

/** A keyword trending today and its lead news. */
data class DailyTrendingNewsInfo(val keywords: String? = "", val news: News? = null)
