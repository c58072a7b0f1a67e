/*
 * Opens ReportCommentDialog from the replies screen with the activity's objType, newsId and
 * commentId, and 0 as the last argument.
 */
package com.telrenia.android.localnews.ui.comment

import ui.dialog.ReportCommentDialog

class ReportReplyAction(private val activity: RepliesListActivity) : () -> Unit {
    override fun invoke() {
        val dialog = ReportCommentDialog(
            activity.objType,
            activity.newsId,
            activity.commentId,
            0L
        )
        dialog.showInternal(activity.supportFragmentManager)
    }
}
