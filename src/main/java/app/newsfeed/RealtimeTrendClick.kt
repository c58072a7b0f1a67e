/*
 * Logs a RealtimeTrend_Click event and smoothly scrolls the owner's trends pager to its second
 * page, index 1.
 */
package app.newsfeed

import android.view.View
import app.support.Analytics

class RealtimeTrendClick(private val owner: TrendsViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        Analytics.trackEvent("RealtimeTrend_Click")
        owner.binding.pager.setCurrentItem(1, true)
    }
}
