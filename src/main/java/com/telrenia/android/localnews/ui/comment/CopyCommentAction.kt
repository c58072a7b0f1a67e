/*
 * Copies the text of the comment held by RepliesListActivity to the clipboard as plain text with
 * an empty label, then shows the "copied" message.
 */
package com.telrenia.android.localnews.ui.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.localnews.android.telrenia.kr.R
import app.support.showMessageResource

/**
 * 复制评论文本
 */
class CopyCommentAction(private val activity: RepliesListActivity) : () -> Unit {
    override fun invoke() {
        with(activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
            // A null comment gives a clip with null text, and the message still shows.
            setPrimaryClip(ClipData.newPlainText("", activity.comment?.content))
        }
        showMessageResource(R.string.App_Share_Copied)
    }
}
