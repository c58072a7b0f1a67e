/*
 * Adds a new reply to the feed by walking the fragment adapter's current list. It covers four item
 * types: CommonNewsItem, HotCommentNewsItem, ElectionDiscussItem and NorPostItem. For each one
 * whose news id matches the reply's newId, it adds one to the comment count and notifies that
 * position. A reply updates the row the same way a comment does.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsModel.CommonNewsItem
import com.telrenia.android.localnews.model.NewsModel.ElectionDiscussItem
import com.telrenia.android.localnews.model.NewsModel.HotCommentNewsItem
import com.telrenia.android.localnews.model.NewsModel.NorPostItem
import ui.LocalNewsFragment

internal class AddReplyUpdateAction(
    private val fragment: LocalNewsFragment,
    private val event: AddReplyEvent
) {

    suspend fun invokeSuspend() {
        // If the adapter or its list is null, the safe calls skip the whole walk, so nothing
        // changes.
        fragment.adapter?.currentList?.forEachIndexed { index, any ->
            val newsModel = any as NewsModel
            if (newsModel is CommonNewsItem) {
                if (event.replyInfo.newId == newsModel.news.newsId) {
                    newsModel.news.commentCountAdd(1)
                    // The reply reuses the "add_comment" payload, so rows need no separate reply
                    // case.
                    fragment.adapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (newsModel is HotCommentNewsItem) {
                if (event.replyInfo.newId == newsModel.news.newsId) {
                    newsModel.news.commentCountAdd(1)
                    fragment.adapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (newsModel is ElectionDiscussItem) {
                if (event.replyInfo.newId == newsModel.news.newsId) {
                    newsModel.news.commentCountAdd(1)
                    fragment.adapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (newsModel is NorPostItem) {
                if (event.replyInfo.newId == newsModel.news.newsId) {
                    newsModel.news.commentCountAdd(1)
                    fragment.adapter?.notifyItemChanged(index, "add_comment")
                }
            }
        }
    }
}
