package com.telrenia.android.localnews.network.rsp

data class TimeTrendingNewsResp(val keywordsList: List<TimeTrendingNewsInfo>? = null)
