package actions

import android.net.Uri
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/** Shares the link, and the share image when given, through Facebook Messenger. */
class MessengerShareAction(
    private val activity: ShareAppActivity,
    private val news: News,
    private val image: Uri? = null
) : (String) -> Unit {
    override fun invoke(shareUrl: String) = shareTextToPackage(activity, "com.facebook.orca", news.title, shareUrl, image)
}
