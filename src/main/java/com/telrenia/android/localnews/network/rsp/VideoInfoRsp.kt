package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class VideoInfoRsp(val news: News? = null)
