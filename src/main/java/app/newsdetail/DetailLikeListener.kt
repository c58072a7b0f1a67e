/*
 * Forwards like changes from the content holder's LikeShareView to the holder's click callback as
 * DETAIL_VIEW_CHANGE_LIKE, carrying the updated news.
 */
package app.newsdetail

import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

class DetailLikeListener(
    private val holder: NewsContentViewHolder
) : LikeShareView.OnNewsActionListener {
    override fun onNewsChanged(news: News) {
        holder.onClickLister(
            holder.binding.likeShareView,
            news,
            ClickType.DETAIL_VIEW_CHANGE_LIKE
        )
    }
}
