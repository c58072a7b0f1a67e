/*
 * On the UI thread, closes the loading dialog and sends the image URI to the Instagram app with
 * ACTION_SEND; if that app is not installed, the install message appears.
 */
package actions

import android.net.Uri
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import java.io.File

/** Sends the rendered screenshot of the news to Instagram. */
class InstagramShareAction(private val activity: ShareAppActivity, private val news: News) : (File, Uri) -> Unit {
    override fun invoke(file: File, uri: Uri) {
        activity.runOnUiThread {
            activity.dismissLoadingDialog()
            shareImageToPackage(activity, "com.instagram.android", uri)
        }
    }
}
