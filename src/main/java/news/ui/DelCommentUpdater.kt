/*
 * Lowers by one the comment count of every common news item in the headlines list whose news id
 * equals the event's news id, then rebinds those rows.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * Decrements the comment count of the affected news in the headlines list.
 */
class DelCommentUpdater(
    val headlinesFragment: HeadlineFragment,
    val delCommentEvent: DelCommentEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        headlinesFragment.adapter.currentList.forEachIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && delCommentEvent.newsId.equals(item.news.newsId)) {
                item.news.commentCountAdd(-1)
                // The item is changed in place, so the adapter has to be told which row to redraw,
                // with a "del_comment" payload.
                headlinesFragment.adapter.notifyItemChanged(index, "del_comment")
            }
        }
    }
}
