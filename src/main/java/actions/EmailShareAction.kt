/*
 * Builds a SENDTO intent to a bare mailto: URI so that only mail apps match it, with the news
 * title as subject and ShareHelper's text as body. Any failure to start it, such as having no mail
 * app, shows the install message.
 */
package actions

import android.content.Intent
import android.net.Uri
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareHelper

/** Opens a mail app with the news title as subject and the share text as body. */
class EmailShareAction(private val activity: ShareAppActivity, private val news: News) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                // A null title becomes an empty subject.
                putExtra(Intent.EXTRA_SUBJECT, news.title.orEmpty())
                putExtra(Intent.EXTRA_TEXT, ShareHelper.buildShareText(activity, news.title.orEmpty(), shareUrl))
            }
            activity.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            showMessageResource(R.string.App_Share_install)
        }
    }
}
