/*
 * Given an image URI, opens the Facebook share dialog with a post holding one photo.
 * ShareCallbackTwo is registered on the shared callback manager from ShareSingletons to receive
 * the result.
 */
package share2

import android.net.Uri
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import share.ShareCallbackTwo
import share.ShareSingletons
import runtime.LambdaBase

class ShareFacebookLambda(val activity: ShareAppActivity) : (Uri) -> Unit, LambdaBase(1) {
    override operator fun invoke(uri: Uri) {
        // Shares the image as a single photo post through the share dialog
        val dialog = ShareDialog(activity)
        dialog.registerCallback(ShareSingletons.helper, ShareCallbackTwo())
        val photo = SharePhoto.Builder().setImageUrl(uri).build()
        val content = SharePhotoContent.Builder().addPhoto(photo).build()
        // AUTOMATIC mode lets the SDK choose how the dialog is shown.
        dialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }
}
