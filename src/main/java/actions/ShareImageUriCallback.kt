package actions

import android.net.Uri
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import java.io.File
import ui.dialog.SetShareImageCoroutine

/**
 * Shows the built share image in the image sheet and hands it to the parked action, or keeps it for
 * the next runWithShareUri.
 */
class ShareImageUriCallback(private val activity: ShareAppActivity) : (File, Uri) -> Unit {
    override fun invoke(file: File, uri: Uri) {
        activity.mainHandler.post {
            activity.shareImageFile = file
            activity.shareImageDialog?.takeIf { it.isAdded }?.let { SetShareImageCoroutine(it, file, uri).run() }
            val callback = activity.pendingUriCallback
            if (callback != null) {
                activity.pendingUriCallback = null
                callback(uri)
            } else {
                activity.pendingUri = uri
            }
        }
    }
}
