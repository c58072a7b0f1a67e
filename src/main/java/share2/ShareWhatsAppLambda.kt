/*
 * Sends the formatted share text and URL as plain text to the com.whatsapp package. setPackage
 * limits the intent to that app and leaves the system to pick the receiving activity inside it.
 */
package share2

import android.content.Context
import android.content.Intent
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import runtime.LambdaBase

class ShareWhatsAppLambda(val activity: ShareAppActivity, val news: News) : (String) -> Unit, LambdaBase(1) {
    override operator fun invoke(shareUrl: String) {
        var success = true
        try {
            val context: Context = activity
            val newsTitle = news.title
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                setPackage("com.whatsapp")
                type = "text/plain"
                val text = context.getString(R.string.App_Share_ShareText, context.getString(R.string.App_Name_Real), newsTitle) + "\n" + shareUrl
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // If that package is not installed the launch throws, which sets success to false and
            // shows the install message.
            context.startActivity(shareIntent)
        } catch (e: Throwable) {
            e.printStackTrace()
            success = false
        }
        if (!success) {
            showMessageResource(R.string.App_Share_install)
        }
    }
}
