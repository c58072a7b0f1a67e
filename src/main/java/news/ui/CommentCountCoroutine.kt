/*
 * Adds one to the comment count of each common news item in the adapter whose news id matches the
 * event's, then redraws that row with an "add_comment" payload.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class CommentCountCoroutine(private val fragment: HeadlineNewsFragment, private val event: AddCommentEvent) {
    fun invokeSuspend() {
        fragment.adapter.currentList.forEachIndexed { index, newsModel ->
            if (newsModel is NewsModel.CommonNewsItem && event.commentInfo.newId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(1)
                fragment.adapter.notifyItemChanged(index, "add_comment")
            }
        }
    }
}
