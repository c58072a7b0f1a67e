/*
 * Switches to the UI thread, closes the loading dialog, and sends the image URI to the Facebook
 * app with its add-to-story action instead of ACTION_SEND.
 */
package actions

import android.net.Uri
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import java.io.File

/** Adds the share image to a Facebook story. */
class FacebookStoriesShareAction(private val activity: ShareAppActivity) : (File, Uri) -> Unit {
    override fun invoke(file: File, uri: Uri) {
        activity.runOnUiThread {
            activity.dismissLoadingDialog()
            shareImageToPackage(activity, "com.facebook.katana", uri, "com.facebook.stories.ADD_TO_STORY")
        }
    }
}
