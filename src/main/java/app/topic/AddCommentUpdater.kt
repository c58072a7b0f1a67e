/*
 * Applies an added-comment event to the topic list: each common news item whose id matches the
 * event's news id gets its comment count raised by one.
 */
package app.topic

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class AddCommentUpdater(private val fragment: TopicNewsFragment, private val commentEvent: AddCommentEvent) {
    fun update() {
        fragment.adapter?.currentList?.let { list ->
            list.mapIndexed { index: Int, item: NewsModel? ->
                if (item is NewsModel.CommonNewsItem && commentEvent.commentInfo.newId == item.news.newsId) {
                    // Every matching row is updated and redrawn, so a news item listed twice gains
                    // one comment in each row.
                    item.news.commentCountAdd(1)
                    fragment.adapter?.notifyItemChanged(index)
                }
            }
        }
    }
}
