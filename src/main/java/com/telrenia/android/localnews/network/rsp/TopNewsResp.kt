package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class TopNewsResp(val list: List<News>? = null, val token: String? = null)
