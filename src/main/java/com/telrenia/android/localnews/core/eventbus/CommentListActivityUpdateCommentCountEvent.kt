/*
 * Event carrying a news id with its updated comment count.
 */
package com.telrenia.android.localnews.core.eventbus

class CommentListActivityUpdateCommentCountEvent(val newsId: Long, val commentCount: Int)
