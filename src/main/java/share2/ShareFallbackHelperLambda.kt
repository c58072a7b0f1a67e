/*
 * Shares the news title and a given URL through ShareHelper.shareToTwitter, and shows the
 * App_Share_install message when that call returns false.
 */
package share2

import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareHelper
import runtime.LambdaBase

class ShareFallbackHelperLambda(val activity: ShareAppActivity, val news: News) : (String) -> Unit, LambdaBase(1) {
    override operator fun invoke(url: String) {
        val handler = ShareHelper
        val title = news.title
        // A null title is sent as an empty string; the last argument is always null.
        val shared = handler.shareToTwitter(activity, title.orEmpty(), url, null)
        if (!shared) {
            showMessageResource(R.string.App_Share_install)
        }
    }
}
