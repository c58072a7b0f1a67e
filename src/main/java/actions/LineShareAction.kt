/*
 * Sends the news title and share link as plain text to the LINE app, or shows the install message
 * when LINE is absent.
 */
package actions

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity

class LineShareAction(private val activity: ShareAppActivity, private val news: News) : (String) -> Unit {
    override fun invoke(shareUrl: String) = shareTextToPackage(activity, "jp.naver.line.android", news.title, shareUrl)
}
