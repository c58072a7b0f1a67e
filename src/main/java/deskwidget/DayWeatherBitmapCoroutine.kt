/*
 * Returns a transparent 80 by 4 dp bitmap with one rounded yellow bar drawn at offset left.
 */
package deskwidget

import android.graphics.Bitmap
import com.blankj.utilcode.util.SizeUtils
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

suspend fun dayWeatherBitmapCoroutine(left: Float, right: Float): Bitmap {
    val radius = SizeUtils.dp2px(7.0f).toFloat()
    val bitmap = Bitmap.createBitmap(
        SizeUtils.dp2px(80.0f),
        SizeUtils.dp2px(4.0f),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    val paint = Paint(1)
    paint.color = Color.parseColor("#F4C315")
    // The rect ends at right + left, so right acts as the bar's width: left 10 and right 50 fill x
    // 10 to 60.
    canvas.drawRoundRect(
        RectF(left, 0.0f, right + left, SizeUtils.dp2px(4.0f).toFloat()),
        radius, radius, paint
    )
    return bitmap
}
