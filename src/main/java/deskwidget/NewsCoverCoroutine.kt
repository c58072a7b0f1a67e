/*
 * Loads a news cover image with Glide and turns it into a targetWidth by targetHeight bitmap with
 * rounded corners, cropped around the centre. orgImgUrl is tried first and imgUrl only if that
 * yields nothing; null is returned when neither loads.
 */
package deskwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import com.telrenia.android.localnews.model.News

suspend fun newsCoverCoroutine(news: News, context: Context, targetWidth: Int, targetHeight: Int, radius: Float): Bitmap? {
    var decodedBitmap: Bitmap? = null
    if (!news.orgImgUrl.isNullOrEmpty()) {
        val imageUrl = news.orgImgUrl
        try {
            // submit().get() blocks the calling thread until Glide finishes; any error is caught
            // and printed, leaving decodedBitmap null for the fallback.
            decodedBitmap = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .submit(targetWidth, targetHeight)
                .get()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    if (decodedBitmap == null && !news.imgUrl.isNullOrEmpty()) {
        val imageUrl = news.imgUrl
        try {
            decodedBitmap = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .submit(targetWidth, targetHeight)
                .get()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    var result: Bitmap? = decodedBitmap
    if (decodedBitmap != null) {
        val widthScale = targetWidth.toFloat() / decodedBitmap.width
        val heightScale = targetHeight.toFloat() / decodedBitmap.height
        // Taking the larger scale makes the image cover both target sides; e.g. 200x100 into
        // 100x100 gives scales 0.5 and 1.0, so scale 1.0 and a 200x100 copy.
        val scale = maxOf(widthScale, heightScale)
        val scaledW = (decodedBitmap.width * scale).toInt()
        val scaledH = (decodedBitmap.height * scale).toInt()
        val scaled = Bitmap.createScaledBitmap(decodedBitmap, scaledW, scaledH, false)
        // The overflowing axis is centred: for that 200x100 case left is (200-100)/2 = 50, keeping
        // x 50 to 150.
        val rect: Rect = if (widthScale < heightScale) {
            val left = (scaledW - targetWidth) / 2
            Rect(left, 0, left + targetWidth, 0 + targetHeight)
        } else {
            val top = (scaledH - targetHeight) / 2
            Rect(0, top, 0 + targetWidth, top + targetHeight)
        }
        val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Shift the scaled image so the centred crop area lands on the output bitmap
        val shaderMatrix = Matrix()
        shaderMatrix.setTranslate(-rect.left.toFloat(), -rect.top.toFloat())
        val paint = Paint().apply {
            shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(shaderMatrix)
            }
        }
        // Drawing a round rect with the shader paint clips the cropped image to the rounded shape;
        // pixels outside the corners stay transparent.
        canvas.drawRoundRect(RectF(0.0f, 0.0f, targetWidth.toFloat(), targetHeight.toFloat()), radius, radius, paint)
        result = output
    }
    return result
}
