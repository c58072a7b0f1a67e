/*
 * Copies a photo just taken with the camera from the activity's temporary file into shared
 * storage, then finishes the picker. On Android Q and later it inserts a MediaStore row under
 * Pictures and writes through the stream the resolver returns, with no permission check. On
 * earlier versions it checks WRITE_EXTERNAL_STORAGE. It then writes to the public Pictures folder,
 * requests the permission, or writes to the app's external Downloads folder, depending on the
 * rationale state and a stored MMKV flag. Whichever branch opened an output stream receives the
 * temp file's bytes. The function always ends with SelectPicActivity.finishWithResult, whether or
 * not anything was written.
 */
package com.telrenia.android.localnews.ui.selectpic

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import app.support.BitmapLoader
import java.io.File
import java.io.OutputStream

/**
 * Precondition: activity.tempFile is the camera's output file; when it is null or missing, no copy
 * happens and the activity still finishes.
 */
internal fun saveTakenPicture(activity: SelectPicActivity) {
    activity.tempFile?.let {
        if (it.exists()) {
            // Declared outside the try so the finally block can close the stream and scan the
            // written file.
            var fos: OutputStream? = null
            var image: File? = null
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver: ContentResolver = activity.contentResolver
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, it.name)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES
                        )
                    }
                    // If the insert returns null, fos stays null and the copy below is skipped.
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { ret ->
                        fos = resolver.openOutputStream(ret)
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // A false rationale result covers both the first request and a permanent
                        // denial; the stored flag decides which path is taken.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // A failure reading the flag counts as false, so the permission is
                            // requested.
                            val isRequest = try {
                                MMKV.defaultMMKV()
                                    .decodeBool("req_write_store_special", false)
                            } catch (e: Exception) {
                                e.toString()
                                false
                            }
                            // In the request branches fos stays null, so nothing is copied on this
                            // call.
                            if (!isRequest) {
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    10001
                                )
                            } else {
                                val externalFilesDir =
                                    ContextWrapper(activity).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                // getExternalFilesDir can return null, in which case nothing is
                                // written.
                                externalFilesDir?.run {
                                    if (!exists()) {
                                        mkdir()
                                    }
                                    val picFile = File(this, it.name)
                                    // Deleting first makes the copy replace any older file with
                                    // the same name.
                                    if (picFile.exists()) {
                                        picFile.delete()
                                    }
                                    fos = picFile.outputStream()
                                    // Remember the path from the "Android" folder on
                                    val index = toString().indexOf("Android")
                                    // For "/sdcard/Android/data/app/files/Download", index is 8
                                    // and the stored value is "Android/data/app/files/Download".
                                    if (index != -1) {
                                        BitmapLoader.androidPath = absolutePath.substring(index)
                                    }
                                }
                            }
                        } else {
                            // A different request code from the one above, so the result handler
                            // can tell the two requests apart.
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                10000
                            )
                        }
                    } else {
                        // Only this branch sets image, so only files in the public Pictures folder
                        // are scanned in the finally block.
                        image = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                .toString(), it.name
                        )
                        fos = image.outputStream()
                    }
                }
                fos?.run {
                    // use closes the input stream; the output stream is closed in finally.
                    val stream = activity.contentResolver.openInputStream(Uri.fromFile(it))
                    stream?.use { input -> input.copyTo(this) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                    // The scan broadcast runs only before Q, where a direct file write does not
                    // create a MediaStore row by itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        image?.run {
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            val uri = Uri.fromFile(this)
                            intent.data = uri
                            activity.sendBroadcast(intent)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    SelectPicActivity.finishWithResult(activity)
}
