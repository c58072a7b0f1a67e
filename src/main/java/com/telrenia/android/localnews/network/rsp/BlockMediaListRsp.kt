package com.telrenia.android.localnews.network.rsp

/** A news source the user blocked. */
data class BlockMediaListRsp(
    val mediaId: Int? = null,
    val mediaName: String? = "",
    val iconUrl: String? = "",
    val homeUrl: String? = "",
    val updateTime: Long? = null,
)
