package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import share.ShareHelper

/**
 * Sends the share text (and the image, if any) to one app; without that app the install message
 * is shown. A null package opens the system chooser.
 */
internal fun shareTextToPackage(context: Context, packageName: String?, title: String?, shareUrl: String, image: Uri? = null) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = if (image == null) "text/plain" else "image/*"
        putExtra(Intent.EXTRA_TEXT, ShareHelper.buildShareText(context, title.orEmpty(), shareUrl))
        if (image != null) {
            putExtra(Intent.EXTRA_STREAM, image)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
    startShare(context, packageName, intent)
}
