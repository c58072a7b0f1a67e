package meltevan

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.internal.c_2
import com.telrenia.android.localnews.model.News

suspend fun longNewsImage1Coroutine(
    context: Context,
    item: News,
): Bitmap? {
    // The thumbnail is 60 by 38 with corner radius 4, the same as the second image.
    val w = c_2.a(60f)
    val h = c_2.a(38f)
    val radius = c_2.a(4f).toFloat()
    return NewsMelteVanHelper.loadNewsImage(context, item, w, h, radius)
}
