/*
 * onNewsEvent logs the enum's eventName as the event name, with the news id and object type;
 * onNewsReadEvent logs news_read with every number turned into a string.
 */
package com.telrenia.android.localnews.network.event

import app.support.Analytics
import com.telrenia.android.localnews.model.News

/**
 * Reports actions on a news item and finished reads of a news detail.
 */
class NewsEvent {
    companion object {
        fun onNewsEvent(news: News?, action: NewsInterActiveEnum) {
            // A null news logs nothing.
            news ?: return
            Analytics.logEvent(
                action.eventName,
                "NewsId", news.newsId.toString(),
                "ObjType", news.objType.toString()
            )
        }

        /**
         * The caller works out readTime, contentLength and isContent; they are sent exactly as
         * given, with only toString applied.
         */
        fun onNewsReadEvent(
            page: String, source: String, news: News, readTime: Long, contentLength: Int, isContent: Int
        ) {
            Analytics.logEvent(
                "news_read",
                "Page", page,
                "Source", source,
                "NewsId", news.newsId.toString(),
                "ReadTime", readTime.toString(),
                "ContentLength", contentLength.toString(),
                "IsContent", isContent.toString()
            )
        }
    }
}
