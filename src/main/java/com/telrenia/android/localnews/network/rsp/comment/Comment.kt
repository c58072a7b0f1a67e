package com.telrenia.android.localnews.network.rsp.comment

import java.io.Serializable

open class Comment(
    var id: Long = 0L,
    var newId: Long = 0L,
    var objType: Int = 0,
    var content: String? = "",
    var userId: Long = 0L,
    var userName: String? = "",
    var avatar: String? = "",
    var likeCount: Int = 0,
    var isLike: Int = 0,
    var createTime: Long = 0L,
    var replyCount: Int = 0,
    var replyCommentList: List<ReplyComment>? = null,
    var isSelf: Int = 0,
) : Serializable {
    fun hasUserName(): Boolean = !userName.isNullOrBlank()
    fun hasAvatar(): Boolean = !avatar.isNullOrEmpty()

    /** The first letter of the name, shown where there is no avatar. */
    val nameAsAvatar: String get() = userName?.trim()?.firstOrNull()?.toString() ?: "U"
}
