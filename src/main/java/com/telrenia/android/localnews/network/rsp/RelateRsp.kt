package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class RelateRsp(val list: List<News>? = null, val news: News? = null)
