package detail

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

/** Marks the news read and redraws the row before the click is passed on, as the feed rows do. */
class RecommendNewsClickListener(
    private val news: News,
    private val holder: RecommendNewsViewHolder,
    private val hideLine: Boolean,
) : (View) -> Unit {
    override fun invoke(view: View) {
        news.isRead = 1
        holder.bindStatus(news, hideLine)
        holder.onClickLister(view, news, ClickType.DETAIL_CLICK_NEWS)
    }
}
