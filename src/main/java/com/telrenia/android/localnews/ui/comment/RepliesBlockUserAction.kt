/*
 * Callable action that opens the block-user dialog, tagged ReplyList, for the author of the
 * replies screen's parent comment. If no comment is loaded, it passes 0.
 */
package com.telrenia.android.localnews.ui.comment

import androidx.lifecycle.lifecycleScope
import app.support.BlockHelper

class RepliesBlockUserAction(private val activity: RepliesListActivity) : () -> Unit {

    override fun invoke() {
        BlockHelper.showBlockUserDialog(
            activity.supportFragmentManager,
            activity.lifecycleScope,
            activity.comment?.userId ?: 0L,
            "ReplyList"
        )
    }
}
