package gallery

import androidx.core.content.FileProvider
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import permission.PermissionCallback
import ui.dialog.CameraPermissionDialog
import java.io.File

/**
 * With the camera granted, the camera writes a new picture into a cache file, which
 * saveTakenPicture stores once the camera returns. When the camera is denied for good, the dialog
 * offers the app's settings page; a plain denial leaves the picker as it is.
 */
class CameraPermissionCallback(private val activity: SelectPicActivity) : PermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (!allGranted) return
        val file = File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        activity.tempFile = file
        activity.takePicture.launch(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            CameraPermissionDialog().showDialog(activity.supportFragmentManager)
        }
    }
}
