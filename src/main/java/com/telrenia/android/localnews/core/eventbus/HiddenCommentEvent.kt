/*
 * Event naming a hidden comment by id and news; replyId defaults to zero.
 */
package com.telrenia.android.localnews.core.eventbus

class HiddenCommentEvent(val commentId: Long, val newsId: Long, val replyId: Long = 0L)
