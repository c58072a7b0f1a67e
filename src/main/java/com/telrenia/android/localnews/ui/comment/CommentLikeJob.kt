/*
 * Applies a like-change event to the replies screen and drops events for another news item or
 * parent comment. It updates the matching row's like state and count, redraws that row, and for a
 * parent like also refreshes the activity's like view.
 */
package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.model.CommentModel

class CommentLikeJob(
    private val event: CommentLikeChangeEvent,
    private val activity: RepliesListActivity
) {
    fun handle() {
        if (event.newsId != activity.newsId || event.commentId != activity.commentId) {
            return
        }
        val adapter = activity.adapter
        // A zero replyId is a like on the parent comment (header and list row); otherwise on a reply.
        val index = adapter.comments.indexOfFirst {
            if (event.replyId == 0L) it is CommentModel.CommentMain
            else it is CommentModel.CommentSecondary && it.comment.id == event.replyId
        }
        // With no matching row, a parent like falls back to activity.comment so the like view
        // still updates; an unmatched reply ends here.
        val target = when (val model = adapter.comments.getOrNull(index)) {
            is CommentModel.CommentMain -> model.comment
            is CommentModel.CommentSecondary -> model.comment
            else -> if (event.replyId == 0L) activity.comment else null
        } ?: return
        if (target.isLike != event.like) {
            target.like = if (event.like) 1 else 0
            target.likeCount += if (event.like) 1 else -1
        }
        // Index is -1 when that fallback was taken, so no row is notified.
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }
        if (event.replyId == 0L) {
            activity.comment?.let { activity.updateLikeView(it) }
        }
    }
}
