/*
 * Loads a weather background image from a URL with Glide and paints it, centre-cropped, onto the
 * activity's background view. invokeSuspend builds the request, hands it a BackgroundBitmapTarget
 * and returns that target. When the bitmap is ready, the target scales it to cover the view, draws
 * it into a bitmap of the view's size and sets that as the background.
 */
package ui.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import kotlin.math.max

class SetWeatherBackgroundCoroutine(
    private val url: String,
    private val activity: WeatherDetailActivity
) {

    /**
     * This does not suspend. It starts the load and returns the target at once, and the bitmap
     * arrives later through onResourceReady.
     */
    fun invokeSuspend(): BackgroundBitmapTarget {
        val application = NewsApplication.helper.application
        // Glide is bound to the application, not the activity, so stopping the activity does not
        // cancel the request; ALL caches the bitmaps on disk.
        val load = Glide.with(application)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        val loadTarget = BackgroundBitmapTarget(activity)
        load.into(loadTarget)
        return loadTarget
    }

    class BackgroundBitmapTarget(
        private val activity: WeatherDetailActivity
    ) : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                val binding = activity.binding
                val width = binding.backgroundView.width
                val height = binding.backgroundView.height
                val w = resource.width
                val h = resource.height
                // Centre-crop the image so that it covers the background view
                val source = if (w == 0 || h == 0) {
                    null
                } else {
                    // The larger ratio makes the image cover both sides, e.g. a 1080x1920 view and
                    // a 500x500 image give max(2.16, 3.84) = 3.84, drawn 1920x1920 at left -420,
                    // top 0, with the overflow clipped.
                    val scale = max(width / w.toFloat(), height / h.toFloat())
                    val scaledWidth = scale * w
                    val scaledHeight = scale * h
                    val left = ((width - scaledWidth) / 2)
                    val top = ((height - scaledHeight) / 2)
                    val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
                    // Throws if the view has not been laid out yet (zero width or height); the
                    // catch then leaves the background unchanged.
                    val dest = Bitmap.createBitmap(width, height, resource.config)
                    val canvas = Canvas(dest)
                    canvas.drawBitmap(resource, null, targetRect, null)
                    dest
                }
                binding.backgroundView.background = BitmapDrawable(activity.resources, source)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
