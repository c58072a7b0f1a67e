/*
 * Adds a new comment to the feed by walking the fragment adapter's current list. For each
 * CommonNewsItem or NorPostItem whose news id equals the event's newId, it adds one to the comment
 * count and redraws that row. Other item types are left as they are.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsModel.CommonNewsItem
import com.telrenia.android.localnews.model.NewsModel.NorPostItem
import ui.LocalNewsFragment

internal class AddCommentUpdateAction(
    private val fragment: LocalNewsFragment,
    private val event: AddCommentEvent
) {

    suspend fun invokeSuspend() {
        fragment.adapter?.currentList?.forEachIndexed { index, any ->
            val newsModel = any as NewsModel
            if (newsModel is CommonNewsItem) {
                if (event.commentInfo.newId == newsModel.news.newsId) {
                    newsModel.news.commentCountAdd(1)
                    // The "add_comment" payload reaches the adapter's bind call, so the row can
                    // tell a count change from a full rebind.
                    fragment.adapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (newsModel is NorPostItem) {
                if (event.commentInfo.newId == newsModel.news.newsId) {
                    newsModel.news.commentCountAdd(1)
                    fragment.adapter?.notifyItemChanged(index, "add_comment")
                }
            }
        }
    }
}
