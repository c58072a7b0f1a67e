/*
 * Copies the image behind a content URI into a new MediaStore image entry, named with the current
 * milliseconds, and reports success or failure with a message.
 */
package actions

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/** Copies the share image into the gallery. */
class SaveImageAction(private val activity: ShareAppActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        val saved = try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "share_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            val resolver = activity.contentResolver
            // insert can return null, and the !! turns that into an exception that the outer catch
            // counts as a failed save.
            val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            try {
                // Both streams are closed by use, even when the copy throws partway.
                resolver.openInputStream(uri)!!.use { input -> resolver.openOutputStream(target)!!.use { input.copyTo(it) } }
            } catch (e: Throwable) {
                // Removes the half-written gallery entry so a failed copy leaves no empty image,
                // then rethrows so the outer catch reports the failure.
                resolver.delete(target, null, null)
                throw e
            }
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        showMessageResource(if (saved) R.string.App_Common_Action_Success else R.string.App_Save_Image_Fail)
    }
}
