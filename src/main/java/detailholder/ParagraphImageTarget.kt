/*
 * A Glide target tied to one ParagraphImageHolder. A finished load fills both holder.bitmap and
 * its image view, so the holder's clearImage can later drop both. Placeholder and error drawables
 * go only to the view.
 */
package detailholder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.support.reportPictureLoadTime
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Puts the loaded bitmap into an image paragraph and reports how long the load took. */
class ParagraphImageTarget(
    private val holder: ParagraphImageHolder,
    private val startTime: Long,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        reportPictureLoadTime(startTime, false, 0L, "common", false)
        holder.bitmap = bitmap
        holder.binding.ivImage.setImageBitmap(bitmap)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        holder.binding.ivImage.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        holder.binding.ivImage.setImageDrawable(errorDrawable)
    }

    /**
     * Leaves the view as it is when Glide clears the request; the holder's clearImage is what
     * empties it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
