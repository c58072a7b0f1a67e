/*
 * A share action invoked with the final link. It passes the news title (empty when null), the link
 * and the optional image to ShareHelper.
 */
package share2

import android.net.Uri
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareHelper

/** Shares the link with the share image through Twitter. */
class TwitterShareAction(private val activity: ShareAppActivity, private val news: News, private val image: Uri?) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        if (!ShareHelper.shareToTwitter(activity, news.title.orEmpty(), shareUrl, image)) {
            // When ShareHelper reports false, the share did not happen, and the user sees the
            // install prompt instead.
            showMessageResource(R.string.App_Share_install)
        }
    }
}
