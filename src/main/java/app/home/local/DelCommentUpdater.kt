/*
 * Undoes one comment in the feed: each CommonNewsItem row whose news id matches the event's news
 * id has its comment count lowered by one in place and is rebound with a "del_comment" payload.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class DelCommentUpdater(
    private val adapter: NewsFeedAdapter?,
    private val event: DelCommentEvent
) {

    fun invoke() {
        adapter?.let { adapter ->
            adapter.currentList?.forEachIndexed { index, item ->
                when {
                    // Only this row type is matched, so post, election and hot-comment rows keep
                    // their counts.
                    item is NewsModel.CommonNewsItem -> {
                        if (event.newsId == item.news.newsId) {
                            item.news.commentCountAdd(-1)
                            adapter?.notifyItemChanged(index, "del_comment")
                        }
                    }

                }
            }
        }
    }

}
