package com.telrenia.android.localnews.network.rsp.comment

/** A reply under comment commentId; referId/referUserId/referUserName/referContent: the reply it answers. */
class ReplyComment(
    id: Long = 0L,
    newsId: Long = 0L,
    var commentId: Long = 0L,
    var referId: Long = 0L,
    var referUserName: String? = "",
    var referUserId: Long = 0L,
    var referContent: String? = "",
    content: String? = "",
    level: Int = 0,
    userName: String? = "",
    userImage: String? = "",
    likeCount: Int = 0,
    like: Int = 0,
    showLocation: Int = 0,
    lastUpdateLocation: String? = "",
    lastUpdateTime: Long = 0L,
    state: Int = 0,
    uid: Long = 0L,
) : Comment(
    id = id, newsId = newsId, content = content, lastUpdateTime = lastUpdateTime, userImage = userImage,
    level = level, userName = userName, likeCount = likeCount, showLocation = showLocation,
    lastUpdateLocation = lastUpdateLocation, state = state, uid = uid, like = like,
)
