/*
 * Adds one to the comment count of each feed item whose news id matches the new comment's, then
 * redraws only those rows.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

fun AddCommentUpdateJob(
    fragment: PreferenceNewsFragment,
    event: AddCommentEvent
) {
    val list = fragment.adapter?.currentList ?: return
    list.mapIndexed { index, data ->
        when (data) {
            is NewsModel.CommonNewsItem -> {
                if (event.commentInfo.newId == data.news.newsId) {
                    data.news.commentCountAdd(1)
                    // The "add_comment" payload lets the row's binder apply a partial update
                    // instead of a full rebind.
                    fragment.adapter?.notifyItemChanged(
                        index,
                        "add_comment"
                    )
                }
            }
            else -> {
            }
        }
    }
}
