/*
 * Builds a cold Flow that emits one value: the byte size of the image_manager_disk_cache folder
 * under the app cache directory. If the folder is missing it is created first. If there is no
 * cache directory, or the folder cannot be made, the flow emits 0 instead.
 */
package app.home.viewmodel

import android.util.Log
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import java.io.File

/** Size of Glide's disk cache folder. */
fun MeViewModel.getGlideDiskCacheSize(): Flow<Long> = flow { glideDiskCacheSize(this) }

private suspend fun MeViewModel.glideDiskCacheSize(collector: FlowCollector<Long>) {
    val context =
        NewsApplication.helper.context
    var cacheDir = context.cacheDir
    if (cacheDir != null) {
        cacheDir =
            File(cacheDir, "image_manager_disk_cache")
        // A path that is not a directory and cannot be created is treated like a missing cache, so
        // the size falls back to 0.
        if (!cacheDir.isDirectory && !cacheDir.mkdirs()) {
            cacheDir = null
        }
    } else if (Log.isLoggable("Glide", Log.ERROR)) {
        Log.e("Glide", "default disk cache dir is null")
    }
    if (cacheDir != null) {
        collector.emit(calculateFileSize(cacheDir))
        return
    }
    collector.emit(0)
    return
}
