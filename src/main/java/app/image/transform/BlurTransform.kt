/*
 * Blurs a bitmap for Glide by first drawing it shrunk by sampling into a pooled bitmap, then
 * blurring that copy's pixel array in place. Each of three rounds runs a horizontal box pass over
 * the rows and then a vertical pass over the columns, both through boxBlur. The result keeps the
 * reduced size, and outWidth and outHeight are not used. The disk cache key, equals and hashCode
 * all depend on the pair of radius and sampling, so two transforms built with the same pair are
 * treated as the same.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the bitmap: scaled down by sampling, then box-blurred with the given radius (three
 * passes each way).
 */
class BlurTransform(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The maxOf keeps each side at 1 or more. For example, a 100x40 source with sampling 8
        // gives a 12x5 bitmap, and a 5-pixel side with sampling 8 gives 1 instead of 0.
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas down by sampling makes the full-size source cover exactly the small
        // bitmap, and the filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // The horizontal pass treats each row as a line of width pixels that are 1 apart, with
        // rows width apart. The vertical pass treats each column as a line of height pixels that
        // are width apart, with columns 1 apart.
        repeat(3) {
            boxBlur(pixels, width, height, 1, width)
            boxBlur(pixels, height, width, width, 1)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** One running-average pass along lines of length len (step apart), lines next apart. */
    private fun boxBlur(px: IntArray, len: Int, lines: Int, step: Int, next: Int) {
        // Capping the radius at len - 1 keeps the window from being wider than the line needs. For
        // radius 5 on a 3-pixel line, r becomes 2 and the divisor n becomes 5.
        val r = minOf(radius, len - 1)
        val line = IntArray(len)
        for (l in 0 until lines) {
            val base = l * next
            // The line is copied out first because px is overwritten during the sweep, while the
            // sliding sums must keep reading the pixels as they were before the pass.
            for (i in 0 until len) line[i] = px[base + i * step]
            var a = 0; var rd = 0; var g = 0; var b = 0
            // The window is primed around pixel 0 with clamped indexes, so pixels off the edge
            // count as copies of the edge pixel.
            for (i in -r..r) {
                val c = line[i.coerceIn(0, len - 1)]
                // Alpha is read with ushr so its top bit does not bring a sign into the sum.
                a += c ushr 24; rd += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                // Each channel's average is truncated by integer division before the window moves
                // one step: the pixel at i - r leaves and the pixel at i + r + 1 enters.
                px[base + i * step] = (a / n shl 24) or (rd / n shl 16) or (g / n shl 8) or (b / n)
                val out = line[(i - r).coerceIn(0, len - 1)]
                val inc = line[(i + r + 1).coerceIn(0, len - 1)]
                a += (inc ushr 24) - (out ushr 24)
                rd += (inc shr 16 and 0xff) - (out shr 16 and 0xff)
                g += (inc shr 8 and 0xff) - (out shr 8 and 0xff)
                b += (inc and 0xff) - (out and 0xff)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransform$radius$sampling".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransform && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = "BlurTransform".hashCode() + radius * 1000 + sampling * 10
}
