/*
 * Glide target that draws a downloaded image into an ImageViewHolder, scaling it to the screen
 * width minus side margins and wrapping it in a ripple so taps show feedback. Load timing is
 * reported once per holder through the loaded flag. The scaled bitmap is kept on the holder for
 * the image viewer, and placeholders and failure drawables go straight into the image view.
 */
package app.newsdetail

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.content.res.ColorStateList
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import app.support.dpToPx
import app.support.reportPictureLoadTime
import app.support.screenSize

class NewsImageTarget(
    private val holder: ImageViewHolder,
    private val imageId: Long,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // loaded stays true afterwards, so a later ready callback on the same holder skips
            // reporting.
            if (!holder.loaded) {
                ImageViewerActivity.reportLoadTime(imageId, holder.imageIndex, holder.lastLoadId)
                reportPictureLoadTime(imageId, false, 0L, "common", false)
                holder.loaded = true
            }

            // Height-to-width ratio. For example, a bitmap 800 wide and 400 tall gives 0.5.
            val scale = bitmap.height.toFloat() / bitmap.width
            val params = holder.binding.newsImage.layoutParams
            // Screen width minus 16 dp on each side. If screenSize().x is 1080 and 16.dpToPx() is
            // 48, this is 984, and with scale 0.5 the height is 492.
            val screenWidth: Float =
                holder.binding.newsImage.context.screenSize().x - 2 * 16.dpToPx().toFloat()
            val imageHeight: Int = (scale * screenWidth).toInt()
            // The view is resized and the bitmap replaced when either size is non-zero.
            if (screenWidth != 0f || imageHeight != 0) {
                params.height = imageHeight
                params.width = screenWidth.toInt()
                holder.binding.newsImage.layoutParams = params
                // The holder stores this scaled copy, not Glide's bitmap, and ImageClickListener
                // hands it to the viewer.
                holder.bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    screenWidth.toInt(),
                    imageHeight,
                    false
                )
                val bitmapDrawable = BitmapDrawable(
                    NewsApplication.INSTANCE.resources,
                    holder.bitmap
                )
                val drawable: Drawable =
                    RippleDrawable(
                        ColorStateList.valueOf(
                            holder.binding.newsImage.resources.getColor(R.color.translucent20)
                        ), bitmapDrawable, null
                    )
                holder.binding.newsImage.setImageDrawable(drawable)
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, leaving the view as it was.
            e.printStackTrace()
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        val url = holder.url
        try {
            val drawable1 = RippleDrawable(
                ColorStateList.valueOf(
                    holder.binding.newsImage.resources.getColor(R.color.translucent20)
                ), drawable, null
            )
            holder.binding.newsImage.setImageDrawable(drawable1)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onLoadStarted(drawable: Drawable?) {
        holder.binding.newsImage.setImageDrawable(drawable)
    }

    override fun onLoadCleared(drawable: Drawable?) {

    }
}
