package com.telrenia.android.localnews.network.rsp.comment

import java.io.Serializable

/** A comment on a news item; like 1 = liked by the user, isSelf 1 = written by the user. */
open class Comment(
    var id: Long = 0L,
    var newsId: Long = 0L,
    var content: String? = "",
    var lastUpdateTime: Long = 0L,
    var userImage: String? = "",
    var userType: Int = 0,
    var level: Int = 0,
    var userName: String? = "",
    var sortWeight: Int = 0,
    var likeCount: Int = 0,
    var showLocation: Int = 0,
    var lastUpdateLocation: String? = "",
    var replyCommentList: List<ReplyComment>? = null,
    var replyCount: Int = 0,
    var state: Int = 0,
    var uid: Long = 0L,
    var like: Int = 0,
    var objType: Int = 0,
    var isSelf: Int = 0,
) : Serializable {
    val newId: Long get() = newsId
    val userId: Long get() = uid
    val avatar: String get() = userImage.orEmpty()
    val createTime: Long get() = lastUpdateTime
    val city: String get() = lastUpdateLocation.orEmpty()
    val isLike: Boolean get() = like == 1

    fun hasUserName(): Boolean = !userName.isNullOrBlank()
    fun hasAvatar(): Boolean = !userImage.isNullOrEmpty()

    /** The first letter of the name, shown where there is no avatar. */
    val nameAsAvatar: String get() = userName?.trim()?.firstOrNull()?.toString() ?: "U"
}
