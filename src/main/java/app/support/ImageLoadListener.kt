/*
 * Glide listener for a news cover image. On success it reports the load time measured from
 * startTime. On failure it calls back with LOAD_CACHE_IMAGE_SPEC so the caller can react to the
 * failed load.
 */
package app.support

import android.graphics.drawable.Drawable
import android.view.View
import app.analytics.ClickType
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import imageloading.GlideRequestListener

class ImageLoadListener(
    private val useCache: Boolean,
    private val news: News,
    private val callback: (View, Any, ClickType) -> Unit,
    private val imageView: ShapeableImageView,
    private val startTime: Long
) : GlideRequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?): Boolean {
        reportPictureLoadTime(
            startTime,
            false,
            0L,
            from = "common",
            isCover = true
        )
        return false
    }

    override fun onLoadFailed(e: GlideException?): Boolean {
        if (useCache) {
            // Only a cache-backed load records its news id in failedImageIds; without the cache,
            // the id is not recorded.
            failedImageIds.add(news.newsId)
        }
        callback.invoke(imageView, news, ClickType.LOAD_CACHE_IMAGE_SPEC)
        return true
    }

}
