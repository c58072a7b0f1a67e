package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class NewsInfoRsp(val news: News? = null)
