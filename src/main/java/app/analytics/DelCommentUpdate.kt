/*
 * Reacts to a deleted comment by calling commentCountAdd(-1) on the news of every adapter row
 * whose news id equals the event's newsId, then redrawing that row with the "del_comment" payload.
 * It mirrors the add-comment update, with the sign and payload reversed. Rows of unlisted types
 * are ignored, and a null adapter leaves everything unchanged.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class DelCommentUpdate(
    private val fragment: NewsListFragment,
    private val delCommentEvent: DelCommentEvent
) {
    suspend fun update(scope: CoroutineScope) {
        // The loop stops for no row. If two rows show news 9 and newsId is 9, both counts drop by
        // one.
        fragment.adapter?.currentList?.forEachIndexed { index, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (delCommentEvent.newsId == item.news.newsId) {
                        // This passes -1 and does not check the current count first. Any lower
                        // bound is left to commentCountAdd.
                        item.news.commentCountAdd(-1)
                        fragment.adapter?.notifyItemChanged(index, "del_comment")
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (delCommentEvent.newsId == item.news.newsId) {
                        item.news.commentCountAdd(-1)
                        fragment.adapter?.notifyItemChanged(index, "del_comment")
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (delCommentEvent.newsId == item.news.newsId) {
                        item.news.commentCountAdd(-1)
                        fragment.adapter?.notifyItemChanged(index, "del_comment")
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (delCommentEvent.newsId == item.news.newsId) {
                        item.news.commentCountAdd(-1)
                        fragment.adapter?.notifyItemChanged(index, "del_comment")
                    }
                }

                else -> {}
            }
        }
    }
}
