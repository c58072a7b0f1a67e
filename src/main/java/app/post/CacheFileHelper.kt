package app.post

import android.content.Context
import java.io.File

/** Files in the app's cache folder for pictures that are about to be uploaded. */
object CacheFileHelper {
    fun getCacheFile(context: Context, name: String): File = File(context.cacheDir, name)

    /** The cache file of this name, emptied so a new write replaces any earlier one. */
    fun createCacheFile(context: Context, name: String): File {
        val file = getCacheFile(context, name)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        return file
    }
}
