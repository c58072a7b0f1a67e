/*
 * Handles a tap on the time-trends second row. It passes the view and item to the fragment's
 * clickHandler with CLICK_FORYOU_TIME_TRENDS, the same way the keyword listener does. A null
 * handler ignores the click.
 */
package news.ui

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import com.telrenia.android.localnews.ui.home.news.TimeTrendsFragment

class TimeTrendingSecondRowClickListener(
    private val fragment: TimeTrendsFragment, private val payload: News?,
    private val trendingInfo: TimeTrendingNewsInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.clickHandler?.invoke(
            v,
            payload
                ?: trendingInfo.keywordList
                ?: "",
            ClickType.CLICK_FORYOU_TIME_TRENDS
        )
    }
}
