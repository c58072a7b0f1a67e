/*
 * Both entry points funnel into report, which logs one media_news_push event; the show path reads
 * both ids from News, and the click path reads them from PushClickParameter.
 */
package com.telrenia.android.localnews.network.event

import app.support.Analytics
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter

/** Shows and clicks of a followed media's news push (notice types 15 to 17). */
class MediaNewsEvent {
    companion object {
        fun onMediaNewsEvent(action: String, news: News) =
            report(action, news.newsId, news.mediaId.toString())

        /**
         * A null mediaId in the click parameter is sent as an empty string.
         */
        fun onMediaNewsCLickEvent(action: String, parameter: PushClickParameter) =
            report(action, parameter.newsId, parameter.mediaId ?: "")

        private fun report(action: String, newsId: Long, mediaId: String) {
            Analytics.logEvent("media_news_push", "Action", action, "NewsId", newsId.toString(), "MediaId", mediaId)
        }
    }
}
