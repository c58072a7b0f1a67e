/*
 * Forwards a click on the third daily trending row to the fragment's click listener, tagged as a
 * daily trends click. It passes the news item, else the row's keywords, else an empty string;
 * nothing happens when the listener is null.
 */
package news.ui

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.ui.home.news.DailyTrendsFragment
import app.analytics.ClickType

class DailyTrendingThirdRowClickListener(
    private val fragment: DailyTrendsFragment,
    private val news: News?,
    private val dailyTrendingNewsInfo: DailyTrendingNewsInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.clickListener?.invoke(
            v,
            news ?: (dailyTrendingNewsInfo.keywords ?: ""),
            ClickType.CLICK_FORYOU_DAILY_TRENDS
        )
    }
}
