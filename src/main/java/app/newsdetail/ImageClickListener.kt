/*
 * Click handler for a detail image that stores the holder's bitmap under the key context string,
 * underscore, position, then forwards the click as a big-image view.
 */
package app.newsdetail

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

class ImageClickListener(
    private val holder: ImageViewHolder,
    private val position: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        ImageViewerActivity.putBitmap(
            holder.context.toString() + "_" + position,
            holder.bitmap
        )
        holder.onClickListener.invoke(view, position, ClickType.DETAIL_CLICK_VIEW_BIG_IMAGE)
    }
}
