/*
 * Works two ways. As a Drawable, draw paints a rounded fill, then an optional border inset by half
 * its stroke, then the error icon centred and capped to the bounds. As a Glide Transformation, it
 * rounds the loaded bitmap's corners through Glide's bitmap pool and identifies itself to the
 * cache by its class id and radius.
 */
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.localnews.android.telrenia.kr.R
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounded-corner image look. As a Drawable it is the placeholder/error image: a rounded fill of
 * [placeholderRes] (a color, c2 when 0), an optional [boardColor] border and the [errorRes]
 * icon in the middle. As a Glide transformation it rounds the loaded bitmap's corners.
 * [radius] is in px.
 */
class RoundedCornerTransform(
    private val context: Context,
    private val errorRes: Int = 0,
    private val placeholderRes: Int = 0,
    private val boardColor: Int = 0,
    private val radius: Int = 30,
) : Drawable(), Transformation<Bitmap> {

    /**
     * A placeholderRes of 0 falls back to the c2 colour, and any other value is read as a colour
     * resource.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, if (placeholderRes != 0) placeholderRes else R.color.c2)
    }
    /**
     * The border is built only when a colour is given, with a stroke of one density-independent
     * pixel.
     */
    private val borderPaint = if (boardColor != 0) Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.displayMetrics.density
        color = ContextCompat.getColor(context, boardColor)
    } else null
    private val errorIcon: Drawable? =
        if (errorRes != 0) ContextCompat.getDrawable(context, errorRes) else null
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), fillPaint)
        borderPaint?.let {
            val half = it.strokeWidth / 2
            // A stroke straddles its path, so insetting the rect by half the stroke width keeps
            // the whole border inside bounds instead of clipping its outer half.
            rect.inset(half, half)
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), it)
        }
        errorIcon?.let {
            // A non-positive intrinsic size falls back to the bounds, and any size is capped at
            // the bounds. For example, a 48 px icon in 100 px bounds gets left = centerX - 24.
            val w = minOf(it.intrinsicWidth.takeIf { v -> v > 0 } ?: bounds.width(), bounds.width())
            val h = minOf(it.intrinsicHeight.takeIf { v -> v > 0 } ?: bounds.height(), bounds.height())
            val left = bounds.centerX() - w / 2
            val top = bounds.centerY() - h / 2
            it.setBounds(left, top, left + w, top + h)
            it.draw(canvas)
        }
    }

    /**
     * Only the fill responds to alpha and colour filters. The border and icon keep their own
     * paint.
     */
    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
    }

    /**
     * The opacity is reported as translucent because the rounded corners leave transparent pixels.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val pool = Glide.get(context).bitmapPool
        val rounded = TransformationUtils.roundedCorners(pool, resource.get(), radius)
        // When roundedCorners hands back the input bitmap itself, the original resource is
        // returned. Otherwise the new bitmap is wrapped in a resource tied to the same pool.
        return if (rounded == resource.get()) resource else BitmapResource.obtain(rounded, pool)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The radius is written as 4 big-endian bytes after the id, so two radii give different
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    /**
     * Equality compares only the radius, matching the cache key, because the colours and icon
     * affect the drawable and not the transformed bitmap.
     */
    override fun equals(other: Any?): Boolean = other is RoundedCornerTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    private companion object {
        const val ID = "app.image.transform.RoundedCornerTransform"
        val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
