/*
 * Logs a DailyTrend_Click event and smoothly scrolls the owner's trends pager to its first page,
 * index 0.
 */
package app.newsfeed

import android.view.View
import app.support.Analytics

class DailyTrendClick(private val owner: TrendsViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        Analytics.trackEvent("DailyTrend_Click")
        owner.binding.pager.setCurrentItem(0, true)
    }
}
