package com.telrenia.android.localnews.network.rsp

/** favorCount: how many news the user now keeps as favorites; collectionCount: how many users keep this news. */
data class FavorNewsResp(val newsId: Long = 0L, val favorCount: Int = 0, val collectionCount: Int = 0)
