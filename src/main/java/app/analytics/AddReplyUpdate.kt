/*
 * Reacts to a new reply by raising the comment count of every adapter row whose news id equals the
 * event's replyInfo.newId. A reply is counted like a comment: each matching row gets
 * commentCountAdd(1) and the same "add_comment" payload that a new comment sends. Rows of other
 * types, and calls made while the adapter is null, change nothing.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class AddReplyUpdate(
    private val fragment: NewsListFragment,
    private val addReplyEvent: AddReplyEvent
) {
    suspend fun update(scope: CoroutineScope) {
        // The row position comes from forEachIndexed, so the notify targets the row that was just
        // changed. With newId 7 and a Hot row at index 3, only index 3 is redrawn.
        fragment.adapter?.currentList?.forEachIndexed { index, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (addReplyEvent.replyInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        // The payload lets the bind code refresh only the count instead of
                        // rebinding the whole row, since the item object itself stays the same.
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (addReplyEvent.replyInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (addReplyEvent.replyInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (addReplyEvent.replyInfo.newId == item.news.newsId) {
                        item.news.commentCountAdd(1)
                        fragment.adapter?.notifyItemChanged(index, "add_comment")
                    }
                }

                else -> {}
            }
        }
    }
}
