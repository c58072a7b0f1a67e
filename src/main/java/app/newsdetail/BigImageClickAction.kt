/*
 * Stores the holder's bitmap in ImageViewerActivity under the holder's context string, then
 * reports a DETAIL_CLICK_VIEW_BIG_IMAGE click on the tapped view with payload 0.
 */
package app.newsdetail

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

class BigImageClickAction(
    private val holder: NewsDetailViewHolder
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        ImageViewerActivity.putBitmap(
            holder.context.toString(),
            holder.bitmap
        )
        holder.onClickLister(
            it,
            0,
            ClickType.DETAIL_CLICK_VIEW_BIG_IMAGE
        )
    }

}
