/*
 * Applies one like/share event to the matching rows of a HeadlineNewsFragment adapter. update()
 * walks the adapter's current list and, for each handled item type whose news id equals the
 * event's, copies fields from the event's news onto the item's news in place. It then passes both
 * to NewsStateSynchronizer and asks the adapter to rebind that position with the "like_share"
 * payload. Items of any other type are skipped.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import sync.NewsStateSynchronizer

class ComicsLikeShareUpdate(
    private val fragment: HeadlineNewsFragment,
    private val event: LikeShareEvent
) {
    fun update() {
        // The list is changed in place instead of a new list being submitted, so each change needs
        // its own notifyItemChanged for the row to redraw.
        val currentList = fragment.adapter.currentList
        currentList.forEachIndexed { position, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    // The loop keeps going after a match, so if the same news id appears at
                    // several positions, each of those rows is updated and rebound.
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.likeCount = event.news.likeCount
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    // The payload goes into the payload list that onBindViewHolder receives, so a
                    // binder can refresh just these fields instead of rebinding the whole row.
                    fragment.adapter.notifyItemChanged(position, "like_share")
                }
                is NewsModel.ElectionDiscussItem -> {
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    // Election and user-post items take the content fields rather than the like
                    // and share counts; isLiked is copied for every handled type.
                    item.news.electionContentJson = event.news.electionContentJson
                    item.news.electionContent = event.news.electionContent
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter.notifyItemChanged(position, "like_share")
                }
                is NewsModel.NorPostItem -> {
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.userContentJson = event.news.userContentJson
                    item.news.userContent = event.news.userContent
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter.notifyItemChanged(position, "like_share")
                }
                is NewsModel.HotCommentNewsItem -> {
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.likeCount = event.news.likeCount
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter.notifyItemChanged(position, "like_share")
                }
                is NewsModel.ComicsItem -> {
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.likeCount = event.news.likeCount
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter.notifyItemChanged(position, "like_share")
                }
                else -> {}
            }
        }
    }
}
