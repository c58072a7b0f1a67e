/*
 * Loads a 60 by 38 dp cover with a 4 dp corner radius for an optional news item. A null item
 * returns null without calling newsCoverCoroutine.
 */
package deskwidget

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.SizeUtils
import com.telrenia.android.localnews.model.News

suspend fun longNewsImage2Coroutine(
    item2: News?,
    context: Context,
): Bitmap? {
    if (item2 == null) return null
    val w = SizeUtils.dp2px(60f)
    val h = SizeUtils.dp2px(38f)
    val radius = SizeUtils.dp2px(4f).toFloat()
    return newsCoverCoroutine(item2, context, w, h, radius)
}
