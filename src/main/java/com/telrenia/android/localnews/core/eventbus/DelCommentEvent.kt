/*
 * Deletion event: newsId required, other ids default to zero, parentId to null.
 */
package com.telrenia.android.localnews.core.eventbus

class DelCommentEvent(
    val newsId: Long,
    val commentId: Long = 0L,
    val replyId: Long = 0L,
    val parentId: String? = null,
    val newsItemPosition: Int = 0,
)
