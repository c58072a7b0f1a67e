/*
 * Sealed set of feed entries: a pushed News item, a recent record entry and a recommendation
 * notice.
 */
package app.adapter

import com.telrenia.android.localnews.model.News

sealed class FeedItem {
    data class PushNews(
        val news: News
    ) : FeedItem()

    data class LatestRecord(val content:String ="") : FeedItem()//最近浏览记录
    data class RecommendNewsNotice(val str: String = "") : FeedItem()
}
