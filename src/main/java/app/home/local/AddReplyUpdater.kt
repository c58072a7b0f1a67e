/*
 * Handles a reply event the way a new comment is handled: each feed row whose news id equals the
 * reply's news id has its comment count raised by one in place and is rebound with the
 * "add_comment" payload, so a reply counts toward the shown comment total.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.NewsModel

class AddReplyUpdater(
    private val adapter: NewsFeedAdapter?,
    private val event: AddReplyEvent
) {

    fun invoke() {
        adapter?.let { adapter ->
            adapter.currentList?.forEachIndexed { index, item ->
                when {
                    // Four row types are matched here, including HotCommentNewsItem and
                    // ElectionDiscussItem, which the comment path does not check; rows of any
                    // other type are left as they are, and every matching row is updated, not only
                    // the first.
                    item is NewsModel.CommonNewsItem -> {
                        if (event.replyInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }

                    item is NewsModel.HotCommentNewsItem -> {
                        if (event.replyInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }

                    item is NewsModel.ElectionDiscussItem -> {
                        if (event.replyInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }

                    item is NewsModel.NorPostItem -> {
                        if (event.replyInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }
                }
            }
        }


    }

}
