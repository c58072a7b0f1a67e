/*
 * Glide listener for one image in a photo holder: it reports load timing through the support
 * helpers and tells the holder through onClick, passing its current imageIndex. Cover images take
 * a separate path. A failed cover load is handed to the holder's loadImageListener with the bean's
 * url. No timing or failure events are reported for covers.
 */
package app.newsfeed

import android.graphics.drawable.Drawable
import android.view.View
import app.analytics.ClickType
import app.support.reportPictureEvent
import app.support.reportPictureLoadTime
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PhotoLoadListener(
    private val bean: ImageModel.ImageBean,
    private val holder: PhotoNewsViewHolder,
    private val startTime: Long
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // A failed cover load leaves imgLoading visible and sends no IMAGE_LOAD_FAIL; the
        // loadImageListener callback decides what happens next.
        if (bean.isCover) {
            holder.loadImageListener(holder.binding.bigImage, bean.url)
        } else {
            reportPictureEvent(startTime, 0L, "common", false)
            holder.onClick.invoke(holder.binding.bigImage, holder.imageIndex, ClickType.IMAGE_LOAD_FAIL)
        }
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (!bean.isCover) {
            ImageViewerActivity.reportLoadTime(startTime, bean.index, bean.newsId)
            reportPictureLoadTime(startTime, false, 0L, "common", false)
        }
        holder.onClick.invoke(holder.binding.bigImage, holder.imageIndex, ClickType.IMAGE_LOADED)
        holder.binding.imgLoading.visibility = View.GONE
        // Returning false lets Glide still set the drawable on bigImage; by then the loading
        // indicator has been hidden.
        return false
    }
}
