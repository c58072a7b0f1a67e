package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.CommentModel
import kotlinx.coroutines.CoroutineScope

/** The user's new comment goes to the top of the list and raises the count. */
class AddCommentHandler(
    private val fragment: CommentListFragment,
    private val event: AddCommentEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.comments.add(0, CommentModel.CommentMain(event.commentInfo))
        fragment.adapter.notifyDataSetChanged()
        fragment.binding?.list?.scrollToPosition(0)
        fragment.adjustCommentCount(true)
        fragment.updateEmptyView()
        fragment.checkGradeReview()
    }
}
