package meltevan

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.internal.c_2
import com.telrenia.android.localnews.model.News

suspend fun longNewsImage2Coroutine(
    item2: News?,
    context: Context,
): Bitmap? {
    // A missing second item returns null without loading anything; the first image always needs an
    // item.
    if (item2 == null) return null
    val w = c_2.a(60f)
    val h = c_2.a(38f)
    val radius = c_2.a(4f).toFloat()
    return NewsMelteVanHelper.loadNewsImage(context, item2, w, h, radius)
}
