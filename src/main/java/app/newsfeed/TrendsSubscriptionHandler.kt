/*
 * Reacts to any Google Trends subscription event by refreshing the owner's subscribe icon, and
 * ignores the event's contents.
 */
package app.newsfeed

import com.telrenia.android.localnews.core.eventbus.GoogleTrendsSubscriptionEvent

class TrendsSubscriptionHandler(
    private val owner: TrendsViewHolder
) : (GoogleTrendsSubscriptionEvent) -> Unit {
    override fun invoke(it: GoogleTrendsSubscriptionEvent) {
        owner.updateSubscribeIcon()
    }
}
