/*
 * Forwards a click on the first trending row to the owner's clickHandler, marked as
 * CLICK_FORYOU_TIME_TRENDS.
 */
package news.ui

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import com.telrenia.android.localnews.ui.home.news.TimeTrendsFragment

/**
 * An [View.OnClickListener] implementation to handle click
 * event on time trending news item.
 */
class TimeTrendingFirstRowClickListener(
    private val owner: TimeTrendsFragment,
    private val news: News?,
    private val trendingNewsInfo: TimeTrendingNewsInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The payload is the news when present, else the keyword list, else an empty string.
        // Nothing happens when clickHandler is null.
        owner.clickHandler?.invoke(
            v,
            news ?: (trendingNewsInfo.keywordList ?: ""),
            ClickType.CLICK_FORYOU_TIME_TRENDS
        )
    }
}
