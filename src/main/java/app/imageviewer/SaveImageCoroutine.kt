/*
 * Runs on the main dispatcher to save the image shown in the viewer. Below Android Q without the
 * storage permission it only asks for that permission and stops. Otherwise it opens the gallery
 * stream through the viewer and closes it at once. Any exception along that path shows a failure
 * message and reports a false download result to the viewer.
 */
package app.imageviewer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the viewer's loaded bitmap to the gallery. Before Q the storage permission is asked first
 * (request 10000); onRequestPermissionsResult then writes the file.
 */
class SaveImageCoroutine(private val viewer: ImageViewerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            // From Q on, this write permission is not asked for, so those devices go straight to
            // the save.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(viewer, permission) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 10000 tags this request for the activity's permission-result
                // callback, and nothing is saved on this call.
                ActivityCompat.requestPermissions(viewer, arrayOf(permission), 10000)
                return@withContext
            }
            try {
                // A null stream skips the close with no message. Only a thrown exception reaches
                // the failure path.
                viewer.openGalleryStream()?.close()
            } catch (t: Exception) {
                t.printStackTrace()
                showMessage(viewer.getString(R.string.App_Save_Image_Fail))
                viewer.showDownloadResult(false)
            }
        }
    }
}
