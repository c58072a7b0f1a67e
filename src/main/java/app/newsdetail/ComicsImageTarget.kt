/*
 * Glide target that takes a decoded bitmap for a news detail image, scales it to the screen width
 * minus 16dp on each side while keeping its aspect ratio, and shows it inside a translucent
 * ripple. It writes the scaled bitmap and a one-time load flag back to the NewsDetailViewHolder it
 * was built with, so each target serves one holder. A load start shows Glide's placeholder, and a
 * failure shows the error drawable inside the same ripple.
 */
package app.newsdetail

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import app.support.dpToPx
import app.support.getScreenSize
import app.support.reportPictureLoadTime

class ComicsImageTarget(private val holder: NewsDetailViewHolder, private val newsId: Long) :
    CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // The holder's flag limits the load-time report to one per holder, even if Glide
            // delivers a bitmap again.
            if (!holder.imageLoaded) {
                reportPictureLoadTime(newsId, false, 0L, "common", false)
                holder.imageLoaded = true
            }
            // Height is derived from the width ratio: an 800x1200 bitmap gives 1.5, and with a
            // 1080px screen and dpToPx(16) returning 48, maxWidth is 984 and the height is 1476.
            val scale = (resource.height.toFloat()) / (resource.width)
            val layoutParams = holder.binding.image.layoutParams
            val maxWidth =
                holder.binding.image.context.getScreenSize().x.toFloat() - dpToPx(16) * 2
            val height = (maxWidth * scale).toInt()
            // Nothing to size when both the target width and the height are zero
            if (maxWidth == 0f && height == 0) return
            layoutParams.height = height
            layoutParams.width = maxWidth.toInt()
            val newWidth = layoutParams.width
            holder.binding.image.layoutParams = layoutParams
            resource.toString()
            // The bitmap kept on the holder is the scaled copy, not Glide's resource, and it backs
            // the drawable set below.
            holder.bitmap =
                Bitmap.createScaledBitmap(resource, newWidth, height, false)
            val drawable = BitmapDrawable(
                NewsApplication.helper.context.resources,
                holder.bitmap
            )
            val rippleDrawable = RippleDrawable(
                ColorStateList.valueOf(
                    ContextCompat.getColor(holder.binding.image.context, R.color.translucent20)
                ), drawable, null
            )
            holder.binding.image.setImageDrawable(rippleDrawable)
            holder.bitmap.toString()
        } catch (e: Exception) {
            // Any exception, such as createScaledBitmap rejecting a zero width or height, is only
            // printed.
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        holder.binding.image.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val url = holder.imageLink
        try {
            // The error drawable, which may be null, gets the same translucent ripple as a loaded
            // image.
            val bd = RippleDrawable(
                ColorStateList.valueOf(
                    ContextCompat.getColor(holder.binding.image.context, R.color.translucent20)
                ), errorDrawable, null
            )
            holder.binding.image.setImageDrawable(bd)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
