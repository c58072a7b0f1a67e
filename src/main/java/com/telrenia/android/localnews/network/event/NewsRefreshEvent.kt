package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports how many new items a feed refresh brought into a channel. */
object NewsRefreshEvent {
    fun onEvent(count: Int, channel: String?) {
        Analytics.logEvent("News_Refresh", "Count", count.toString(), "Channel", channel)
    }
}
