package com.telrenia.android.localnews.network.rsp.comment

/** A reply under a comment. */
class ReplyComment(
    var commentId: Long = 0L,
    var referId: Long = 0L,
    var referUserId: Long = 0L,
    var referUserName: String? = "",
) : Comment()
