/*
 * Click handler for the first paragraph's image that opens the big-image viewer for non-video
 * news, or for news whose videoId is "youtube".
 */
package app.newsdetail

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

class FirstParagraphImageClickListener(private val news: News,private val holder: ParagraphViewHolder) : (View) -> Unit  {
    override fun invoke(view: View) {
        if (!news.isVideoNews || news.videoId.equals("youtube", true)) {
            val drawable = holder.binding.ivNewsImage.drawable
            // Only a LayerDrawable yields bitmaps here, and every bitmap layer is put under the
            // same key, the activity's string plus "_0". With any other drawable nothing is
            // stored, but the click is still forwarded.
            if (drawable is LayerDrawable) {
                repeat(drawable.numberOfLayers) {
                    val layer = drawable.getDrawable(it)
                    if (layer is BitmapDrawable) {
                        ImageViewerActivity.putBitmap("${holder.activity}_0", layer.bitmap)
                    }
                }
            }
            holder.onClickListener.invoke(view, news, ClickType.DETAIL_CLICK_VIEW_BIG_IMAGE)
        }
    }
}
