/*
 * Callable action that opens ReportCommentDialog for a top-level comment on the fragment's news
 * item, with 0 as the last argument. The dialog is shown through the fragment's child fragment
 * manager.
 */
package com.telrenia.android.localnews.ui.comment

import com.telrenia.android.localnews.network.rsp.comment.Comment
import ui.dialog.ReportCommentDialog

class ReportCommentAction(
    private val fragment: CommentListFragment,
    private val comment: Comment
) : () -> Unit {
    override fun invoke() {
        val dialog = ReportCommentDialog(
            fragment.objType,
            fragment.newsId,
            comment.id,
            0L
        )
        dialog.showInternal(fragment.childFragmentManager)
    }
}
