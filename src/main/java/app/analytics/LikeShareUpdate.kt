/*
 * Copies the like, share and liked state from the event's news into every adapter row that shows
 * the same news id, then redraws each such row with the "like_share" payload. Which fields are
 * copied depends on the row type. Plain and hot-comment rows take likeCount and shareCount,
 * election rows take their election content, and user-post rows take their user content. Every
 * branch also copies isLiked.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope
import sync.NewsStateSynchronizer

class LikeShareUpdate(
    private val fragment: NewsListFragment,
    private val likeShareEvent: LikeShareEvent
) {
    suspend fun update(scope: CoroutineScope) {
        // Rows whose type is not handled here are skipped. If the adapter is null, no row is
        // touched.
        fragment.adapter?.currentList?.forEachIndexed { index, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        item.news.apply {
                            likeCount = likeShareEvent.news.likeCount
                            shareCount = likeShareEvent.news.shareCount
                            isLiked = likeShareEvent.news.isLiked
                            // This runs after the field copies inside apply, so it receives the
                            // event together with this row's already-updated news.
                            NewsStateSynchronizer.sync(likeShareEvent, this)
                        }
                        fragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        item.news.apply {
                            // Election rows keep their counts inside this content, so it is
                            // replaced both as JSON and as the parsed object, keeping the two in
                            // agreement.
                            electionContentJson = likeShareEvent.news.electionContentJson
                            electionContent = likeShareEvent.news.electionContent
                            isLiked = likeShareEvent.news.isLiked
                            NewsStateSynchronizer.sync(likeShareEvent, this)
                        }
                        fragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        item.news.apply {
                            // As with election rows, both the JSON and the parsed user content are
                            // replaced together.
                            userContentJson = likeShareEvent.news.userContentJson
                            userContent = likeShareEvent.news.userContent
                            isLiked = likeShareEvent.news.isLiked
                            NewsStateSynchronizer.sync(likeShareEvent, this)
                        }
                        // The news is mutated in place, so the list itself does not change and
                        // this notify is what triggers the rebind.
                        fragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (likeShareEvent.news.newsId == item.news.newsId) {
                        item.news.apply {
                            // This branch copies the same fields as the plain news branch.
                            likeCount = likeShareEvent.news.likeCount
                            shareCount = likeShareEvent.news.shareCount
                            isLiked = likeShareEvent.news.isLiked
                            NewsStateSynchronizer.sync(likeShareEvent, this)
                        }
                        fragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }

                else -> {}
            }
        }
    }
}
