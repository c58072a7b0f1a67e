/*
 * Applies a like/share event to the headlines list: each item whose news id equals the event's
 * news gets the event's state copied onto it, NewsStateSynchronizer.sync is called with the event
 * and that news, and the row is rebound. Which fields are copied depends on the item type, and
 * items are mutated in place rather than replaced.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope
import sync.NewsStateSynchronizer

/**
 * Copies the like/share state of the event's news onto the matching items of the headlines list.
 */
class LikeShareUpdater(
    val headlinesFragment: HeadlineFragment,
    val likeShareEvent: LikeShareEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scan does not stop at the first match, so duplicate entries of the same news are all
        // updated.
        headlinesFragment.adapter.currentList.forEachIndexed { index, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        // Common items, like hot-comment items below, take the like and share
                        // counts directly from the event's news, along with the liked flag.
                        item.news.likeCount = likeShareEvent.news.likeCount
                        item.news.shareCount = likeShareEvent.news.shareCount
                        item.news.isLiked = likeShareEvent.news.isLiked
                        NewsStateSynchronizer.sync(likeShareEvent, item.news)
                        // Because the list objects are changed in place, the adapter cannot see
                        // the change by itself; the "like_share" payload lets a payload-aware bind
                        // redraw only part of the row.
                        headlinesFragment.adapter.notifyItemChanged(
                            index,
                            "like_share"
                        )
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        // Election discussions take both the JSON and the parsed content from the
                        // event rather than separate counts, so the two fields come from the same
                        // source; posts below do the same with their user content.
                        item.news.electionContentJson = likeShareEvent.news.electionContentJson
                        item.news.electionContent = likeShareEvent.news.electionContent
                        item.news.isLiked = likeShareEvent.news.isLiked
                        NewsStateSynchronizer.sync(likeShareEvent, item.news)
                        headlinesFragment.adapter.notifyItemChanged(
                            index,
                            "like_share"
                        )
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        item.news.userContentJson = likeShareEvent.news.userContentJson
                        item.news.userContent = likeShareEvent.news.userContent
                        item.news.isLiked = likeShareEvent.news.isLiked
                        NewsStateSynchronizer.sync(likeShareEvent, item.news)
                        headlinesFragment.adapter.notifyItemChanged(
                            index,
                            "like_share"
                        )
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        item.news.likeCount = likeShareEvent.news.likeCount
                        item.news.shareCount = likeShareEvent.news.shareCount
                        item.news.isLiked = likeShareEvent.news.isLiked
                        NewsStateSynchronizer.sync(likeShareEvent, item.news)
                        headlinesFragment.adapter.notifyItemChanged(
                            index,
                            "like_share"
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
