/*
 * Puts the share URL on the system clipboard as plain text with an empty label, then shows the
 * copied message.
 */
package actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/** Copies the share link to the clipboard. */
class CopyLinkAction(private val activity: ShareAppActivity) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("", shareUrl))
        // This is reached only after setPrimaryClip returns, so a failed copy shows no message.
        showMessageResource(R.string.App_Share_Copied)
    }
}
