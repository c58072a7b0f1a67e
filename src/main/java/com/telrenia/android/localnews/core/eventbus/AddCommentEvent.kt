/*
 * Carries a new comment; newsId is read from that comment on each access.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.network.rsp.comment.Comment

class AddCommentEvent(
    val commentInfo: Comment,
    val newsItemPosition: Int = 0,
    val parentId: Long = 0L,
) {
    val newsId: Long get() = commentInfo.newsId
}
