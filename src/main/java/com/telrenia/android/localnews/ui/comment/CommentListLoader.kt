package com.telrenia.android.localnews.ui.comment

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.network.rsp.comment.Comment
import kotlinx.coroutines.CoroutineScope

/**
 * Shows one page of comments, each followed by its replies. Page 1 replaces the list, later pages
 * are appended; the last page ends with the no-more hint. A null page (failed load) only updates
 * the empty view.
 */
class CommentListLoader(
    private val comments: List<Comment>?,
    private val fragment: CommentListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        comments?.let { list ->
            val models = ArrayList<CommentModel>()
            list.forEach { comment ->
                models.add(CommentModel.CommentMain(comment))
                comment.replyCommentList?.forEach { models.add(CommentModel.CommentSecondary(it)) }
            }
            if (!fragment.viewModel.hasMore && (models.isNotEmpty() || fragment.viewModel.page > 1)) {
                models.add(CommentModel.CommentNoMoreHint(fragment.getString(R.string.App_Comment_No_More)))
            }
            if (fragment.viewModel.page == 1) {
                fragment.adapter.setComments(models)
            } else {
                fragment.adapter.comments.addAll(models)
                fragment.adapter.notifyDataSetChanged()
            }
        }
        fragment.updateEmptyView()
    }
}
