package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Shows and clicks of a custom (editor-written) news push. */
class CoustomNewsPushEvent {
    companion object {
        fun onPushEvent(action: String, newsId: String) {
            Analytics.logEvent("custom_news_push", "Action", action, "NewsId", newsId)
        }
    }
}
