/*
 * Applies a like-change event to the comment list: it finds the matching row in the fragment's
 * adapter, updates that comment's like state and count, and redraws only that row.
 */
package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.model.CommentModel
import kotlinx.coroutines.CoroutineScope

/** A like changed elsewhere: the listed comment (replyId 0) or reply takes the new state. */
class CommentLikeHandler(
    private val event: CommentLikeChangeEvent,
    private val fragment: CommentListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = fragment.adapter
        val index = adapter.comments.indexOfFirst {
            if (event.replyId == 0L) it is CommentModel.CommentMain && it.comment.id == event.commentId
            else it is CommentModel.CommentSecondary && it.comment.id == event.replyId
        }
        // If no row matches, index is -1, getOrNull gives null, and the event is dropped.
        val target = when (val model = adapter.comments.getOrNull(index)) {
            is CommentModel.CommentMain -> model.comment
            is CommentModel.CommentSecondary -> model.comment
            else -> return
        }
        // A repeated event can't count twice: a liked comment with likeCount 5 that receives
        // like=true stays at 5.
        if (target.isLike != event.like) {
            target.like = if (event.like) 1 else 0
            target.likeCount += if (event.like) 1 else -1
            adapter.notifyItemChanged(index)
        }
    }
}
