package com.telrenia.android.localnews.network.rsp

/** favorCount: how many news the user now keeps as favorites. */
data class FavorNewsResp(val newsId: Long = 0L, val favorCount: Int = 0)
