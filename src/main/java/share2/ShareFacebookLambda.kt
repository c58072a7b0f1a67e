package share2

import android.net.Uri
import com.facebook.internal.k_2
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import fbcontent.SharePhotoItem
import fbcontent.SharePhotoPost
import fbshare.FacebookShareDialog
import share.ShareCallbackTwo
import share.ShareSingletons
import runtime.LambdaBase

/**
 * Takes the URI of an image to share; nothing from the news item itself is attached.
 */
class ShareFacebookLambda(val activity: ShareAppActivity) : (Uri) -> Unit, LambdaBase(1) {
    override operator fun invoke(uri: Uri) {
        // Shares the image as a single photo post through the share dialog
        val dialog = FacebookShareDialog(activity, FacebookShareDialog.DEFAULT_REQUEST_CODE)
        dialog.c(ShareSingletons.callback, ShareCallbackTwo())
        val photoBuilder = SharePhotoItem.Builder()
        photoBuilder.imageUri = uri
        val photo = SharePhotoItem(photoBuilder)
        val contentBuilder = SharePhotoPost.Builder()
        contentBuilder.addPhoto(photo)
        dialog.e(SharePhotoPost(contentBuilder), k_2.e)
    }
}
