/*
 * Raises by one the comment count of every common news item in the headlines list whose news id
 * matches the event, then rebinds only those rows.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * Increments the comment count of the commented news in the headlines list.
 */
class AddCommentUpdater(
    val headlinesFragment: HeadlineFragment,
    val addCommentEvent: AddCommentEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the event's id or an item's id is null, the safe-call chain yields null, which fails
        // the == true test, so that item is left alone.
        headlinesFragment.adapter.currentList.forEachIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && addCommentEvent.commentInfo.newId?.let { item.news.newsId?.equals(it) } == true) {
                item.news.commentCountAdd(1)
                headlinesFragment.adapter.notifyItemChanged(index, "add_comment")
            }
        }
    }
}
