/*
 * Routes daily-trend clicks from the trends detail screen: a clicked News opens the news detail
 * screen, while a clicked String is logged as an analytics event and then opened as a search
 * query.
 */
package news.ui

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.home.news.TopDailyTrendsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import app.analytics.ClickType
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics

class ClickHandler(private val activity: TopDailyTrendsDetailActivity) :
    (View, Any, ClickType) -> Unit {
    override fun invoke(
        view: View,
        any: Any,
        type: ClickType
    ) {
        // Only CLICK_FORYOU_DAILY_TRENDS clicks are handled; every other type is ignored.
        when (type) {
            ClickType.CLICK_FORYOU_DAILY_TRENDS -> {
                // A payload that is neither News nor String does nothing.
                when (any) {
                    is News -> {
                        // Load parameters are fixed here rather than taken from the clicked item.
                        NewsDetailNavigator.openNews(
                            activity, any, bean = LoadParamBean("", 0, 0L), eventType = "DailyTrend"
                        )
                    }
                    is String -> {
                        Analytics.logEvent("GoogleTrend_SearchRelated_Click")
                        SearchActivity.start(activity, 6, any)
                    }
                }
            }
            else -> {}
        }
    }
}
