/*
 * Click handler for a plain news row that marks the item read, redraws the row so its title takes
 * the read colour, then forwards the click.
 */
package app.newsdetail

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class NewsReadClickListener(
    private val news: News,
    private val holder: NewsItemViewHolder,
    private val forceRefresh: Boolean,
) : (View) -> Unit {

    override fun invoke(view: View) {
        news.isRead = 1
        holder.bindNews(news, forceRefresh)
        holder.onClickListener.invoke(view, news, ClickType.DETAIL_CLICK_NEWS)
    }
}
