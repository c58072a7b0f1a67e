package app.support

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CloseUtils
import java.io.Closeable

/**
 * Placeholders built once and shared by the feed and detail screens (dropped on a day/night
 * change), plus the app facts the ad config reads.
 */
object DrawableCache {
    var detail: Drawable? = null
    var cover: Drawable? = null
    var threeCoverPlaceholder: LayerDrawable? = null
    var twoCoverPlaceholder: LayerDrawable? = null

    @JvmStatic
    fun getAppVersion(context: Context): String = AppUtils.getAppVersionName(context.packageName)

    @JvmStatic
    fun isDebugMode(): Boolean = AppUtils.isAppDebug()

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) = CloseUtils.closeIOQuietly(closeable)
}
