/*
 * Applies a DelCommentEvent to the open replies screen. Events for another news item or parent
 * comment are dropped; any other event either closes the screen or removes one reply row.
 */
package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.CommentModel

class DelCommentJob(
    private val event: DelCommentEvent,
    private val activity: RepliesListActivity
) {
    fun handle() {
        if (event.newsId != activity.newsId || event.commentId != activity.commentId) {
            return
        }
        // Deleting the parent comment closes the screen; deleting a reply drops its row.
        if (event.replyId == 0L) {
            activity.finish()
            return
        }
        val adapter = activity.adapter
        // Only CommentSecondary rows match. An id not in the list gives -1, and nothing changes.
        val index = adapter.comments.indexOfFirst {
            it is CommentModel.CommentSecondary && it.comment.id == event.replyId
        }
        if (index != -1) {
            adapter.comments.removeAt(index)
            adapter.notifyDataSetChanged()
        }
    }
}
