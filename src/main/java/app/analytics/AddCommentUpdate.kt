/*
 * Reacts to a new comment by finding every row in the fragment's adapter list whose news id equals
 * the event's commentInfo.newId, calling commentCountAdd(1) on that row's news and redrawing the
 * row. Only four row types are matched, and any other type is skipped. A null adapter makes the
 * whole call a no-op.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class AddCommentUpdate(
    private val fragment: NewsListFragment,
    private val addCommentEvent: AddCommentEvent
) {
    suspend fun update(scope: CoroutineScope) {
        // Every matching row is updated, not just the first. With rows [Common 42, Hot 7, NorPost
        // 42] and newId 42, rows 0 and 2 change.
        fragment.adapter?.currentList?.forEachIndexed { index, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (addCommentEvent.commentInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        // The news is changed in place, so the list itself does not change and
                        // only this notify makes the row rebind. Like any adapter notify, it must
                        // run on the main thread.
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (addCommentEvent.commentInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (addCommentEvent.commentInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (addCommentEvent.commentInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                else -> {}
            }
        }
    }
}
