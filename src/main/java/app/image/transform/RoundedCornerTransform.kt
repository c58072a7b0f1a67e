package app.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.localnews.android.telrenia.kr.R
import java.security.MessageDigest

/**
 * Image placeholder: a rounded box in the placeholder colour with the loading icon (errorRes)
 * in its centre and an optional border. As a Glide transformation it rounds the loaded bitmap's
 * corners by radius. A resource of 0 takes the default.
 */
class RoundedCornerTransform(
    context: Context,
    errorRes: Int = 0,
    placeholderRes: Int = 0,
    boardColor: Int = 0,
    private val radius: Int = 0,
) : Drawable(), Transformation<Bitmap> {
    private val icon: Drawable? = ContextCompat.getDrawable(
        context, if (errorRes != 0) errorRes else R.drawable.icon_picture_loading_small
    )
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, if (placeholderRes != 0) placeholderRes else R.color.c1_1)
    }
    private val border: Paint? = if (boardColor == 0) null else Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, boardColor)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.displayMetrics.density
    }
    private val corners = if (radius > 0) RoundedCorners(radius) else null

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), fill)
        border?.let { canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), it) }
        icon?.let {
            val w = minOf(it.intrinsicWidth, bounds.width())
            val h = minOf(it.intrinsicHeight, bounds.height())
            val left = bounds.centerX() - w / 2
            val top = bounds.centerY() - h / 2
            it.setBounds(left, top, left + w, top + h)
            it.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        icon?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> = corners?.transform(context, resource, outWidth, outHeight) ?: resource

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornerTransform$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornerTransform && other.radius == radius

    override fun hashCode(): Int = "RoundedCornerTransform".hashCode() * 31 + radius
}
