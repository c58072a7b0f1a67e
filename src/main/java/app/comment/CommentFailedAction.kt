/*
 * Closes any loading dialog, then shows a single-button dialog with the comment-failed title and
 * the network-failure message.
 */
package app.comment

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import ui.dialog.SingleButtonDialog

fun NewsCommentActivity.showCommentFailed() {
    loadingDialog?.dismissAllowingStateLoss()
    val dialog = SingleButtonDialog(
        R.string.App_Comment_Failed,
        R.string.App_Comment_Failed_Network,
    )
    dialog.showDialog(
        supportFragmentManager,
        "",
    )
}
