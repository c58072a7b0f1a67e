/*
 * Loads a news item's cover as a bitmap of 60 by 38 dp with a 4 dp corner radius, converting the
 * sizes to pixels for newsCoverCoroutine.
 */
package deskwidget

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.SizeUtils
import com.telrenia.android.localnews.model.News

suspend fun longNewsImage1Coroutine(
    context: Context,
    item: News,
): Bitmap? {
    val w = SizeUtils.dp2px(60f)
    val h = SizeUtils.dp2px(38f)
    val radius = SizeUtils.dp2px(4f).toFloat()
    return newsCoverCoroutine(item, context, w, h, radius)
}
