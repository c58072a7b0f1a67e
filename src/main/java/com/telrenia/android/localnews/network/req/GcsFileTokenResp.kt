package com.telrenia.android.localnews.network.req

/** Where to PUT the file (uploadUrl, with token as Authorization) and where it is served after. */
data class GcsFileTokenResp(
    val fileKey: String = "",
    val uploadUrl: String = "",
    val token: String = "",
    val fileUrl: String = "",
    val expireTime: Long = 0L,
)
