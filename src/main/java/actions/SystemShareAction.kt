package actions

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/** Shares the link text through the system chooser. */
class SystemShareAction(private val activity: ShareAppActivity, private val news: News) : (String) -> Unit {
    override fun invoke(shareUrl: String) = shareTextToPackage(activity, null, news.title, shareUrl)
}
