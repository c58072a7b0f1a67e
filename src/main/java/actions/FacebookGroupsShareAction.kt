package actions

import android.net.Uri
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareCallbackThree
import share.ShareSingletons

/** Shares the link with the news title as quote through the Facebook share dialog, for groups. */
class FacebookGroupsShareAction(private val activity: ShareAppActivity, private val news: News) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        val dialog = ShareDialog(activity)
        dialog.registerCallback(ShareSingletons.helper, ShareCallbackThree())
        val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).setQuote(news.title).build()
        dialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }
}
