/*
 * When a history-today subscription event arrives, refreshes that section of the detail activity
 * for its current news; if no news is loaded, nothing happens.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.HistoryTodaySubscriptionEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

    internal class HistoryTodayEventHandler(private val `$activity`: NewsDetailActivity) : Function1<HistoryTodaySubscriptionEvent, Unit> {
        override fun invoke(it: HistoryTodaySubscriptionEvent) {
            val news = `$activity`.news
            if (news != null) {
                `$activity`.refreshHistoryToday(news)
            }
        }
    }
