/*
 * Forwards a click on a daily-trending entry to the view holder's onClickLister, tagged as
 * CLICK_FORYOU_DAILY_TRENDS.
 */
package news.ui

import android.view.View

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo

import app.analytics.ClickType

internal class DailyTrendingClickListener(
    private val vh: BoundClickViewHolder,
    private val news: News?,
    private val dailyTrendingNewsInfo: DailyTrendingNewsInfo
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The payload falls back from news to the info's keywords, then to an empty string, so the
        // listener never receives null.
        vh.onClickLister(view, news ?: dailyTrendingNewsInfo.keywords ?: "", ClickType.CLICK_FORYOU_DAILY_TRENDS)
    }
}
