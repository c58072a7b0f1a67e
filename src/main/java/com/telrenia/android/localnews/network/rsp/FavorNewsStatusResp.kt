package com.telrenia.android.localnews.network.rsp

/** isFavor 1 = the news is among the user's favorites. */
data class FavorNewsStatusResp(val isFavor: Int = 0)
