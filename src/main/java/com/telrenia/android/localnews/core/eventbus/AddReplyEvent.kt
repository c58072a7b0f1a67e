/*
 * Carries a new reply; newsId reads from it, other fields default to zero or false.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

class AddReplyEvent(
    val replyInfo: ReplyComment,
    val newsItemPosition: Int = 0,
    val taskId: Long = 0L,
    val isMediaReply: Boolean = false,
) {
    val newsId: Long get() = replyInfo.newsId
}
