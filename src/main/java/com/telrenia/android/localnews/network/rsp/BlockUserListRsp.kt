package com.telrenia.android.localnews.network.rsp

/** A user the current user blocked; joinTime in seconds. */
data class BlockUserListRsp(
    val userId: Long? = null,
    val name: String? = "",
    val showName: String? = "",
    val photo: String? = "",
    val adminCode: String? = "",
    val cityShow: String? = "",
    val joinTime: Long? = null,
    val updateTime: Long? = null,
)
