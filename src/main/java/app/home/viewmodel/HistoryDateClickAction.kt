/*
 * Handles a click on a "today in history" date: it logs an analytics event, hides the date hint if
 * the fragment's binding still exists, then opens the detail screen for the given news item.
 */
package app.home.viewmodel

import android.view.View
import app.databinding.NewsListBinding
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import com.telrenia.android.localnews.model.News

internal class HistoryDateClickAction(
    private val fragment: NewsFragment,
    private val news: News
) : () -> Unit {
    override fun invoke() {
        Analytics.trackEvent("TodayInHistory_DateClick")
        val binding: NewsListBinding? = fragment.binding
        val hintView = binding?.dateHint
        if (hintView != null) {
            hintView.visibility = View.GONE
        }
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        val context = fragment.requireActivity()
        NewsDetailNavigator.launchDetail(
            context, news.id, news.newsId, null, null, "HistoryToday",
            forceType = "historyToday"
        )
    }
}
