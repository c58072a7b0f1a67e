/*
 * Applies a hidden-comment event to the replies screen. Events for a different news item or
 * comment are ignored, and a zero replyId closes the screen. Any other replyId is added to the
 * model's hiddenReplyIds before its row is removed.
 */
package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.model.CommentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HiddenCommentHandler(
    private val event: HiddenCommentEvent,
    private val activity: RepliesListActivity
) {

    suspend fun handle() {
        if (event.newsId != activity.newsId || event.commentId != activity.commentId) {
            return
        }
        if (event.replyId == 0L) {
            activity.finish()
            return
        }
        activity.model.hiddenReplyIds.add(event.replyId)
        // The matching row is searched for on Dispatchers.Default, then removed on the caller's
        // context. A reply that is not in the list (index -1) is only recorded.
        val index = withContext(Dispatchers.Default) {
            activity.adapter.comments.indexOfFirst {
                it is CommentModel.CommentSecondary && it.comment.commentId == event.commentId && it.comment.id == event.replyId
            }
        }
        if (index != -1) {
            val adapter = activity.adapter
            adapter.comments.removeAt(index)
            adapter.notifyDataSetChanged()
        }
    }
}
