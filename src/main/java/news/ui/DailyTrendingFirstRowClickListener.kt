/*
 * Returns a View.OnClickListener for a daily trending row: on click it invokes
 * fragment.clickListener, when set, passing the view, the news, falling back to info.keywords then
 * "", and CLICK_FORYOU_DAILY_TRENDS.
 */
package news.ui

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.ui.home.news.DailyTrendsFragment

internal fun DailyTrendingFirstRowClickListener(
    fragment: DailyTrendsFragment,
    news: News?,
    info: DailyTrendingNewsInfo
): View.OnClickListener = View.OnClickListener {
    fragment.clickListener?.invoke(it,
        news ?: (info.keywords ?: ""),
        ClickType.CLICK_FORYOU_DAILY_TRENDS
    )
}
