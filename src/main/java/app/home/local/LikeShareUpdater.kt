/*
 * Copies the new like and share state of a news object onto every matching row of the feed, then
 * passes the event and the row's news object to NewsStateSynchronizer.sync and rebinds the row
 * with a "like_share" payload. A row must match both by type and by news id, and each of the four
 * handled row types copies a different set of fields.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import sync.NewsStateSynchronizer

class LikeShareUpdater(
    private val adapter: NewsFeedAdapter?,
    private val event: LikeShareEvent
) {

    fun invoke() {
        adapter?.let { adapter ->
            adapter.currentList?.forEachIndexed { index, item ->
                when {
                    // Plain rows hold likeCount and shareCount directly on the news object, so
                    // both are copied as they stand.
                    item is NewsModel.CommonNewsItem && event.news.newsId == item.news.newsId -> {
                        item.news.likeCount = event.news.likeCount
                        item.news.shareCount = event.news.shareCount
                        item.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, item.news)
                        adapter?.notifyItemChanged(index, "like_share")
                    }
                    item is NewsModel.ElectionDiscussItem && event.news.newsId == item.news.newsId -> {
                        // Election rows take both the JSON string and the parsed content object
                        // from the event instead of likeCount and shareCount, so both forms change
                        // together.
                        item.news.electionContentJson = event.news.electionContentJson
                        item.news.electionContent = event.news.electionContent
                        item.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, item.news)
                        adapter?.notifyItemChanged(index, "like_share")
                    }
                    item is NewsModel.NorPostItem && event.news.newsId == item.news.newsId -> {
                        // Post rows do the same with userContentJson and userContent.
                        item.news.userContentJson = event.news.userContentJson
                        item.news.userContent = event.news.userContent
                        item.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, item.news)
                        adapter?.notifyItemChanged(index, "like_share")
                    }
                    // Hot-comment rows are treated like plain rows and copy the two counts
                    // directly.
                    item is NewsModel.HotCommentNewsItem && event.news.newsId == item.news.newsId -> {
                        item.news.likeCount = event.news.likeCount
                        item.news.shareCount = event.news.shareCount
                        item.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, item.news)
                        adapter?.notifyItemChanged(index, "like_share")
                    }
                }
            }
        }
    }

}
