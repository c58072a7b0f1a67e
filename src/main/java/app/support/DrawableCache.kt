package app.support

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.LayerDrawable
import java.io.Closeable
import java.io.IOException

/** Placeholders built once for the feed's multi-image rows; dropped when the day/night mode changes. */
object DrawableCache {
    var threeCoverPlaceholder: LayerDrawable? = null
    var twoCoverPlaceholder: LayerDrawable? = null

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }

    @JvmStatic
    fun isDebugMode(): Boolean =
        pm.AppContextHolder.getInstance().context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The app's version name, or "" when it cannot be read. */
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
