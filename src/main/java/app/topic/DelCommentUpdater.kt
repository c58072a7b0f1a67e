/*
 * Applies a deleted-comment event to the topic list: each common news item with the event's news
 * id gets its comment count lowered by one.
 */
package app.topic

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class DelCommentUpdater(private val fragment: TopicNewsFragment, private val commentEvent: DelCommentEvent) {
    fun update() {
        fragment.adapter?.currentList?.let { list ->
            list.mapIndexed { index: Int, item: NewsModel? ->
                if (item is NewsModel.CommonNewsItem && commentEvent.newsId == item.news.newsId) {
                    // Every matching row is updated, and each changed row is redrawn at its index.
                    item.news.commentCountAdd(-1)
                    fragment.adapter?.notifyItemChanged(index)
                }
            }
        }
    }

}
