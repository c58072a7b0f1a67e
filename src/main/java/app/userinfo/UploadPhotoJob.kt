/*
 * Saves the nickname screen's changes. With no photo file, it passes the typed nickname to the
 * view model. With a file, it uploads the file off the main thread, looks up the resulting key by
 * the file's absolute path and requests a photo update with that key. An empty key or any thrown
 * error closes the dialog and shows the upload failure message.
 */
package app.userinfo

import app.support.showMessage
import app.upload.PhotoMetadataLoader
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.modifynickname.ModifyNickNameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the chosen photo and saves it as the user's photo.
 * Without a chosen photo, only the nickname is saved.
 */
internal suspend fun ModifyNickNameActivity.UploadPhotoJob() {
    val photoFile = this@UploadPhotoJob.photoFile
    if (photoFile == null) {
        viewModel.updateUserInfo(binding.etNickName.text.toString())
        return
    }
    try {
        val key = withContext(Dispatchers.IO) {
            val application = NewsApplication.helper.application
            val imageFiles = listOf(photoFile)
            val photoMetadataList = withContext(Dispatchers.IO) {
                PhotoMetadataLoader(imageFiles, application, this@UploadPhotoJob)
            }
            photoMetadataList.getValue(photoFile.absolutePath)
        }
        // An empty key counts as a failed upload, so updateUserPhoto is never called with it.
        if (key.isEmpty()) {
            dismissDialog()
            showMessage("upLoadFail")
            return
        }
        viewModel.updateUserPhoto(key)
    } catch (e: Throwable) {
        e.toString()
        dismissDialog()
        showMessage("upLoadFail")
        return
    }
}
