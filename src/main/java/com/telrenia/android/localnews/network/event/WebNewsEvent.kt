package com.telrenia.android.localnews.network.event

import app.support.Analytics
import com.telrenia.android.localnews.model.News

/** Reports a web news whose page measured too short or too wide to be read in place. */
class WebNewsEvent {
    companion object {
        fun onWebNewsEvent(news: News) {
            Analytics.logEvent("web_news", "NewsId", news.newsId.toString(), "LinkUrl", news.linkUrl.orEmpty())
        }
    }
}
