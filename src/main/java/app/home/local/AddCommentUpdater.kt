/*
 * Reacts to a new comment by finding every feed row whose news id matches the comment's news id,
 * raising that news object's comment count by one in place, and asking the adapter to rebind only
 * that row with an "add_comment" payload.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class AddCommentUpdater(
    private val adapter: NewsFeedAdapter?,
    private val event: AddCommentEvent
) {

    fun invoke() {
        adapter?.let { adapter ->
            adapter.currentList?.forEachIndexed { index, item ->
                when {
                    // Only CommonNewsItem and NorPostItem rows are checked, and every match is
                    // updated since the loop never stops early; other row types keep their counts.
                    item is NewsModel.CommonNewsItem -> {
                        if (event.commentInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }

                    item is NewsModel.NorPostItem -> {
                        if (event.commentInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }
                }
            }
        }
    }

}
