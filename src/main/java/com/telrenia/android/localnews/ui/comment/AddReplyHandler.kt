package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.CommentModel
import kotlinx.coroutines.CoroutineScope

/** The user's new reply goes directly below the comment it belongs to, when that is listed. */
class AddReplyHandler(
    private val fragment: CommentListFragment,
    private val event: AddReplyEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = fragment.adapter
        val index = adapter.comments.indexOfFirst {
            it is CommentModel.CommentMain && it.comment.id == event.replyInfo.commentId
        }
        if (index != -1) {
            adapter.comments.add(index + 1, CommentModel.CommentSecondary(event.replyInfo))
            adapter.notifyDataSetChanged()
        }
    }
}
