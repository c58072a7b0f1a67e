package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class UgcDetailInfoRsp(val news: News? = null)
