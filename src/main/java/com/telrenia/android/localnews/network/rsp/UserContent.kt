package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** A comment, like or reaction of a user, with the news it was made on; createTime in seconds. */
data class UserContent(
    val commentId: Long = 0L,
    val content: String? = "",
    val createTime: Long = 0L,
    val newsId: Long = 0L,
    val newsTitle: String? = "",
    val newsImgUrl: String? = "",
    val objType: Int = 0,
    val type: Int = 0,
    val userId: Long = 0L,
    val userName: String? = "",
    val userHeadUrl: String? = "",
    val formatRead: String? = "",
) : Serializable
