/*
 * Callable menu action that logs a copy event and puts the reply's text on the system clipboard as
 * a plain-text clip with an empty label. It then shows a copied message. The fragment must be
 * attached, because requireContext() throws otherwise.
 */
package com.telrenia.android.localnews.ui.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import app.support.Analytics
import app.support.showMessageResource

class CopyReplyAction(
    private val fragment: CommentListFragment,
    private val reply: ReplyComment
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent("Comment_More_Copy")
        val clipboardManager = fragment.requireContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData =
            ClipData.newPlainText("", reply.content)
        clipboardManager.setPrimaryClip(clipData)
        showMessageResource(R.string.App_Share_Copied)
    }
}
