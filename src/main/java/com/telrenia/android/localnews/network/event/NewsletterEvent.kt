package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Shows and clicks of a pushed news (newsletter), with the push source. */
class NewsletterEvent {
    companion object {
        fun onShowEvent(newsId: Long, resId: Int, from: String) = report("newsletter_show", newsId, resId, from)

        fun onClickEvent(newsId: Long, resId: Int, from: String) = report("newsletter_click", newsId, resId, from)

        private fun report(name: String, newsId: Long, resId: Int, from: String) {
            Analytics.logEvent(name, "NewsId", newsId.toString(), "ResId", resId.toString(), "From", from)
        }
    }
}
