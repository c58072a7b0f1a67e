package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

/** The morning or evening paper of a day. */
data class DailyPaperResp(val title: String? = "", val dayTime: Long = 0L, val list: List<News>? = null)
