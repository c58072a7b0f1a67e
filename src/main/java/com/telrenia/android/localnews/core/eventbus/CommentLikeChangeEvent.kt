/*
 * Event tying a like state to a news, comment and reply id.
 */
package com.telrenia.android.localnews.core.eventbus

class CommentLikeChangeEvent(val newsId: Long, val commentId: Long, val replyId: Long, val like: Boolean)
