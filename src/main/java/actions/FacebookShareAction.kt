/*
 * Opens the Facebook share dialog for the link alone, with no quote, and lets the SDK pick the
 * mode. Results go to ShareCallbackOne through the callback manager held in ShareSingletons.
 */
package actions

import android.net.Uri
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareCallbackOne
import share.ShareSingletons

/** Shares the link as a Facebook post through the share dialog. */
class FacebookShareAction(private val activity: ShareAppActivity) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        val dialog = ShareDialog(activity)
        dialog.registerCallback(ShareSingletons.helper, ShareCallbackOne())
        dialog.show(ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build(), ShareDialog.Mode.AUTOMATIC)
    }
}
