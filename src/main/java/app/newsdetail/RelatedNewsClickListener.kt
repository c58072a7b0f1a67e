/*
 * Click handler for a related-news row that logs an analytics event, then forwards the view and
 * the news it was built with as a related-news click.
 */
package app.newsdetail

import android.view.View
import app.analytics.ClickType
import app.support.Analytics
import com.telrenia.android.localnews.model.News

class RelatedNewsClickListener(
    private val holder: NewsListViewHolder,
    private val news: News
) : (View) -> Unit {

    override fun invoke(view: View) {
        Analytics.logEvent("Related_News_Click")
        holder.onClickListener.invoke(view, news, ClickType.CLICK_RELATE_NEWS)
    }
}
