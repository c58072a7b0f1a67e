/*
 * Removes a deleted comment from the feed by walking the fragment adapter's current list. It
 * checks only CommonNewsItem rows and lowers the comment count of each one whose news id matches
 * the event.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsModel.CommonNewsItem
import ui.LocalNewsFragment

internal class DelCommentUpdateAction(
    private val fragment: LocalNewsFragment,
    private val event: DelCommentEvent
) {

    suspend fun invokeSuspend() {
        fragment.adapter?.currentList?.forEachIndexed { index, any ->
            val newsModel = any as NewsModel
            if (newsModel is CommonNewsItem) {
                if (event.newsId == newsModel.news.newsId) {
                    // Minus one undoes a single comment; this code applies no lower bound.
                    newsModel.news.commentCountAdd(-1)
                    fragment.adapter?.notifyItemChanged(index, "del_comment")
                }
            }
        }
    }
}
