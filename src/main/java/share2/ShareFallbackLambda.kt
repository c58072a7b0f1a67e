/*
 * Shares the news title and URL through ShareHelper.shareToTelegram; a null title becomes an empty
 * string, and a false result shows the App_Share_install message.
 */
package share2

import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareHelper
import runtime.LambdaBase

class ShareFallbackLambda(val activity: ShareAppActivity, val news: News) : (String) -> Unit, LambdaBase(1) {
    override operator fun invoke(shareUrl: String) {
        val success = ShareHelper.shareToTelegram(activity, news.title.orEmpty(), shareUrl, null)
        if (!success) {
            showMessageResource(R.string.App_Share_install)
        }
    }
}
