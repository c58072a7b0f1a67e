/*
 * Copies like state from an event onto every list item that shows the same news, lets
 * NewsStateSynchronizer apply further state, and then rebinds the row with a like_share payload.
 */
package feed.follow

import sync.NewsStateSynchronizer
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel

internal suspend fun FollowFragment.updateLikeShare(it: LikeShareEvent) {
    adapter
        .currentList
        .mapIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && it.news.newsId == item.news.newsId) {
                // Common and hot-comment items hold their counts directly, so likeCount,
                // shareCount and isLiked are overwritten from the event.
                item.news.likeCount = it.news.likeCount
                item.news.shareCount = it.news.shareCount
                item.news.isLiked = it.news.isLiked
                // Because sync runs after the direct copies, any field it also writes ends up with
                // the value sync gives it.
                NewsStateSynchronizer.sync(it, item.news)
                adapter.notifyItemChanged(index, "like_share")
            } else if (item is NewsModel.ElectionDiscussItem && it.news.newsId == item.news.newsId) {
                // Election items take the event's electionContentJson and electionContent
                // together, plus isLiked; no count fields are copied for this kind.
                item.news.electionContentJson = it.news.electionContentJson
                item.news.electionContent = it.news.electionContent
                item.news.isLiked = it.news.isLiked
                NewsStateSynchronizer.sync(it, item.news)
                adapter.notifyItemChanged(index, "like_share")
            } else if (item is NewsModel.NorPostItem && it.news.newsId == item.news.newsId) {
                // User posts likewise replace userContentJson and userContent as a pair instead of
                // copying counts.
                item.news.userContentJson = it.news.userContentJson
                item.news.userContent = it.news.userContent
                item.news.isLiked = it.news.isLiked
                NewsStateSynchronizer.sync(it, item.news)
                adapter.notifyItemChanged(index, "like_share")
            } else if (item is NewsModel.HotCommentNewsItem && it.news.newsId == item.news.newsId) {
                item.news.likeCount = it.news.likeCount
                item.news.shareCount = it.news.shareCount
                item.news.isLiked = it.news.isLiked
                NewsStateSynchronizer.sync(it, item.news)
                adapter.notifyItemChanged(index, "like_share")
            }
        }
}
