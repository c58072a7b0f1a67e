/*
 * Pushes a like/share event into the ForYouFragment's list. update() scans the adapter's current
 * list and, for each common, election, user-post or hot-comment item with the event's news id,
 * copies the relevant fields from the event onto that item's news in place. It then runs
 * NewsStateSynchronizer and rebinds the row with the "like_share" payload. Any other item type is
 * left as it is.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import sync.NewsStateSynchronizer

class ForyouLikeShareUpdate(private val fragment: ForYouFragment, private val event: LikeShareEvent) {
    fun update() {
        // The adapter is nullable here; when it is null the whole update does nothing.
        val currentList = fragment.adapter?.currentList
        currentList?.forEachIndexed { position, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    // Every row with a matching id is updated, since the loop does not stop at the
                    // first match.
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.likeCount = event.news.likeCount
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter?.notifyItemChanged(position, "like_share")
                }
                is NewsModel.ElectionDiscussItem -> {
                    // Election and user-post rows get their content and content JSON rather than
                    // like and share counts.
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.electionContentJson = event.news.electionContentJson
                    item.news.electionContent = event.news.electionContent
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter?.notifyItemChanged(position, "like_share")
                }
                is NewsModel.NorPostItem -> {
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.userContentJson = event.news.userContentJson
                    item.news.userContent = event.news.userContent
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter?.notifyItemChanged(position, "like_share")
                }
                is NewsModel.HotCommentNewsItem -> {
                    if (event.news.newsId != item.news.newsId) return@forEachIndexed
                    item.news.likeCount = event.news.likeCount
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(event, item.news)
                    fragment.adapter?.notifyItemChanged(position, "like_share")
                }
                else -> {}
            }
        }
    }
}
