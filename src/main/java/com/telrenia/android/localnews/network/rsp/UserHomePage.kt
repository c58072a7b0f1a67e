package com.telrenia.android.localnews.network.rsp

/** Another user's public page; joinTime in seconds. */
data class UserHomePage(
    val id: Long = 0L,
    val name: String? = "",
    val photo: String? = "",
    val cityShow: String? = "",
    val joinTime: Long = 0L,
)
