package com.telrenia.android.localnews.network.event

import app.support.Analytics
import com.telrenia.android.localnews.model.News

/**
 * Reports a show or click on a news item of a recommend module (feed, top, hot_comment,
 * google_trend, relate_news) of a page. A show is reported once per news until the page's shown
 * ids are cleared on refresh.
 */
class RecommendModuleActionEvent {
    companion object {
        private val reportedShow = HashMap<String, HashSet<String>>()

        fun onEvent(page: String, module: String, action: String, item: Any?) {
            val news = item as? News ?: return
            if (action == "show" &&
                !reportedShow.getOrPut(page) { HashSet() }.add("$module:${news.newsId}")
            ) {
                return
            }
            Analytics.logEvent(
                "${page}_${module}_${action}",
                "NewsId", news.newsId.toString(),
                "ObjType", news.objType.toString()
            )
        }

        fun clearHasReportShow(page: String) {
            reportedShow.remove(page)
        }

        fun clearForyouTopNewsId() {
            reportedShow["foryou"]?.removeAll { it.startsWith("top:") }
        }
    }
}
