/*
 * Applies a block-user event to the replies screen. If the blocked user wrote the parent comment,
 * the screen closes. Otherwise, every secondary row by that user is removed from a copy of the
 * adapter list, and the copy is passed back through setComments.
 */
package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.CommentModel

class BlockUserHandler(
    private val activity: RepliesListActivity,
    private val event: BlockUserEvent
) {
    fun handle() {
        if (activity.comment?.userId == event.userId) {
            activity.finish()
            return
        }
        val list = activity.adapter.comments.toMutableList()
        list.removeIf {
            (it is CommentModel.CommentSecondary && it.comment.userId == event.userId)
        }
        activity.adapter.setComments(list)
    }
}
