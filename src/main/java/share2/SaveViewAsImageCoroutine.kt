/*
 * Takes a snapshot of a view and writes it to a PNG file, waiting first for the view to be laid
 * out. Width and height are read once, then read again once a second while either is zero, up to a
 * retry limit; a view that is still unsized gives false. The drawn bitmap can be letterboxed onto
 * a black canvas of the requested ratio before it is compressed. Any exception along the way is
 * logged and turned into false, so callers see only success or failure.
 */
package share2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.view.View
import com.optimobi.ads.admanager.log.ThrowableLogHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay

/**
 * ratio is read as width to height; if either part is zero or below, the snapshot is saved without
 * letterboxing.
 */
suspend fun saveViewAsImage(view: View, ratio: Pair<Int, Int>, file: File): Boolean {
    try {
        var i = 0
        var width = try {
            view.width
        } catch (e: Throwable) {
            Log.e("ShareImage", "ShareImage saveViewAsImage 宽异常 -1")
            0
        }
        var height = try {
            view.height
        } catch (e: Throwable) {
            0
        }
        Log.e("ShareImage", "ShareImage saveViewAsImage 获取控件宽高-1 view.width=${width}, view.height=${height}")
        // i is still 0 here, so only the size decides whether polling starts; a view that is
        // already sized skips every delay.
        if (!((width > 0 && height > 0) || i >= 5)) {
            i += 1
            delay(1000)
            // Poll the view size once per second until it is laid out or five retries are used
            while (true) {
                width = try {
                    view.width
                } catch (e: Throwable) {
                    Log.e("ShareImage", "ShareImage saveViewAsImage 宽异常 tryCount=${i}")
                    0
                }
                height = try {
                    view.height
                } catch (e: Throwable) {
                    Log.e("ShareImage", "ShareImage saveViewAsImage 高异常 tryCount=${i}")
                    0
                }
                Log.e("ShareImage", "ShareImage saveViewAsImage 获取控件宽高 tryCount=${i} view.width=${width}, view.height=${height}")
                // The loop ends when both sides are positive or after the read made with i equal
                // to 5, so there are at most six reads and five one-second waits.
                if ((width > 0 && height > 0) || i >= 5) {
                    break
                }
                i += 1
                delay(1000)
            }
        }
        // The loop can stop on the retry limit with a side still zero, so the size is checked
        // again here.
        if (!(width > 0 && height > 0)) {
            Log.e("ShareImage", "ShareImage saveViewAsImage 获取控件宽高失败 tryCount=${i} view.width=${width}, view.height=${height}")
            return false
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Letterbox the snapshot onto a black canvas with the requested aspect ratio
        val finalBitmap = if (ratio.first > 0 && ratio.second > 0) {
            val newWidth = bitmap.width
            // This uses integer division, and the target keeps the snapshot's width while only the
            // height follows the ratio. For example, a 1080-wide snapshot with ratio (4, 5) gives
            // newHeight 1350.
            val newHeight = (newWidth * ratio.second) / ratio.first
            val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.drawColor(Color.BLACK)
            val originalWidth = bitmap.width.toFloat()
            val originalHeight = bitmap.height.toFloat()
            val newWidthFloat = newWidth.toFloat()
            val newHeightFloat = newHeight.toFloat()
            // Fits the snapshot inside the target: a relatively wider snapshot is limited by
            // width, otherwise by height. For 1080x1920 into 1080x1350, 0.5625 is less than 0.8,
            // so scale is 1350/1920 = 0.703125. That gives 759x1350, centred at left 160.5 and top
            // 0.
            val scale = if (originalWidth / originalHeight > newWidthFloat / newHeightFloat) {
                newWidthFloat / originalWidth
            } else {
                newHeightFloat / originalHeight
            }
            val finalWidth = (originalWidth * scale).toInt()
            val finalHeight = (originalHeight * scale).toInt()
            val left = (newWidth - finalWidth) / 2.0f
            val top = (newHeight - finalHeight) / 2.0f
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
            }
            // A null source rect draws the whole bitmap scaled into the destination rect; bitmap
            // filtering smooths that scaling.
            canvas.drawBitmap(bitmap, null, RectF(left, top, finalWidth + left, finalHeight + top), paint)
            newBitmap
        } else {
            bitmap
        }
        // Opening the stream truncates any existing content of file before the PNG is written.
        val fileOutputStream = FileOutputStream(file)
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        return true
    } catch (e: Throwable) {
        Log.e("ShareImage", "ShareImage saveViewAsImage ERR:${ThrowableLogHelper.exception(e)}")
        return false
    }
}
