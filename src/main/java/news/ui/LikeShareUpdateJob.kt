/*
 * Applies a like/share event to the fragment's feed list. Each item whose news id matches the
 * event's copies the fields its row shows, passes the pair to NewsStateSynchronizer, and redraws
 * that row with the "like_share" payload. Four item kinds are handled, each copying its own set of
 * fields, and other kinds are skipped.
 */
package news.ui

import sync.NewsStateSynchronizer
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel

fun LikeShareUpdateJob(
    fragment: PreferenceNewsFragment,
    event: LikeShareEvent
) {
    val list = fragment.adapter?.currentList ?: return
    // Every matching item is updated, so when the same news appears twice in the list, both rows
    // are refreshed.
    list.mapIndexed { index, data ->
        when (data) {
            is NewsModel.CommonNewsItem -> {
                if (event.news.newsId == data.news.newsId) {
                    data.news.likeCount = event.news.likeCount
                    data.news.shareCount = event.news.shareCount
                    data.news.isLiked = event.news.isLiked
                    // sync runs after the copy, so it receives the item already holding the
                    // event's values.
                    NewsStateSynchronizer.sync(
                        event,
                        data.news
                    )
                    fragment.adapter?.notifyItemChanged(
                        index,
                        "like_share"
                    )
                }
            }
            is NewsModel.ElectionDiscussItem -> {
                if (event.news.newsId == data.news.newsId) {
                    // Election rows copy the election content in both JSON and parsed form rather
                    // than the like and share counts; isLiked is copied for every kind.
                    data.news.electionContentJson = event.news.electionContentJson
                    data.news.electionContent = event.news.electionContent
                    data.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(
                        event,
                        data.news
                    )
                    fragment.adapter?.notifyItemChanged(
                        index,
                        "like_share"
                    )
                }
            }
            is NewsModel.NorPostItem -> {
                if (event.news.newsId == data.news.newsId) {
                    // Post rows likewise copy the user content pair instead of the counts.
                    data.news.userContentJson = event.news.userContentJson
                    data.news.userContent = event.news.userContent
                    data.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(
                        event,
                        data.news
                    )
                    fragment.adapter?.notifyItemChanged(
                        index,
                        "like_share"
                    )
                }
            }
            is NewsModel.HotCommentNewsItem -> {
                if (event.news.newsId == data.news.newsId) {
                    data.news.likeCount = event.news.likeCount
                    data.news.shareCount = event.news.shareCount
                    data.news.isLiked = event.news.isLiked
                    NewsStateSynchronizer.sync(
                        event,
                        data.news
                    )
                    fragment.adapter?.notifyItemChanged(
                        index,
                        "like_share"
                    )
                }
            }
            else -> {
            }
        }
    }
}
