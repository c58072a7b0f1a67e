package meltevan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

suspend fun dayWeatherBitmapCoroutine(left: Float, right: Float): Bitmap {
    val radius = com.google.gson.internal.c_2.a(7.0f).toFloat()
    val bitmap = Bitmap.createBitmap(
        com.google.gson.internal.c_2.a(80.0f),
        com.google.gson.internal.c_2.a(4.0f),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    val paint = Paint(1)
    paint.color = Color.parseColor("#F4C315")
    // right is added to left, so it acts as the bar's width. Any part past the bitmap's width is
    // clipped.
    canvas.drawRoundRect(
        RectF(left, 0.0f, right + left, com.google.gson.internal.c_2.a(4.0f).toFloat()),
        radius, radius, paint
    )
    return bitmap
}
