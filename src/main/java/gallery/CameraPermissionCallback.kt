package gallery

import androidx.core.content.FileProvider
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import permission.PermissionCallback
import java.io.File

/**
 * With the camera granted, the camera writes a new picture into a cache file, which
 * saveTakenPicture stores once the camera returns.
 */
class CameraPermissionCallback(private val activity: SelectPicActivity) : PermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (!allGranted) return
        val file = File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        activity.tempFile = file
        activity.takePicture.launch(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
    }
}
