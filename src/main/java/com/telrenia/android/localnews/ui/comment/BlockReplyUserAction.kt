/*
 * Callable menu action that logs a click event, then opens the block-user dialog for a reply's
 * author. It uses the comment list fragment's child fragment manager and lifecycle scope, tagged
 * CommentList.
 */
package com.telrenia.android.localnews.ui.comment

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import app.support.Analytics
import app.support.BlockHelper

class BlockReplyUserAction(
    private val fragment: CommentListFragment,
    private val reply: ReplyComment
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent("Comment_More_BlockUsers_Click")
        BlockHelper.showBlockUserDialog(
            fragment.childFragmentManager,
            fragment.lifecycleScope,
            reply.userId,
            "CommentList"
        )
    }
}
