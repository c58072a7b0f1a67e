/*
 * Routes taps on a user-content row to an action. A comment tap opens the replies screen for that
 * item, and a delete tap asks the fragment's view model to delete it. Every other tap target is
 * ignored.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.view.View
import app.adapter.UserContentAdapter
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.network.rsp.UserContent

class CommentClickHandler(private val fragment: MyContentCommentNewsFragment) :
    (View, UserContent, UserContentAdapter.UserContentClickTarget) -> Unit {

    override fun invoke(
        view: View,
        content: UserContent,
        clickType: UserContentAdapter.UserContentClickTarget
    ) {
        when (clickType) {
            UserContentAdapter.UserContentClickTarget.COMMENT -> RepliesListActivity.start(
                fragment.requireActivity(),
                content.objType,
                content.newsId,
                content.commentId
            )

            // Deletion is keyed by object type and news id only; the comment id is not passed.
            UserContentAdapter.UserContentClickTarget.DELETE -> fragment.viewModel.deleteContent(
                content.objType,
                content.newsId
            )

            else -> {
            }
        }
    }
}
