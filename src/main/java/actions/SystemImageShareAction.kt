/*
 * Sends the image URI through the system chooser, because no package is given.
 */
package actions

import android.net.Uri
import com.telrenia.android.localnews.ui.share.ShareAppActivity

class SystemImageShareAction(private val activity: ShareAppActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) = shareImageToPackage(activity, null, uri)
}
