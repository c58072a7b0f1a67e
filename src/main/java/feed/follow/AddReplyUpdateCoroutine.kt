/*
 * Counts a new reply as one more comment on the matching news across four item kinds, and rebinds
 * each match with the same add_comment payload that the comment path uses.
 */
package feed.follow

import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.NewsModel

internal suspend fun FollowFragment.updateAddReply(it: AddReplyEvent) {
    adapter
        .currentList
        .mapIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && it.replyInfo.newId == item.news.newsId) {
                item.news.commentCountAdd(1)
                adapter.notifyItemChanged(index, "add_comment")
            } else if (item is NewsModel.HotCommentNewsItem && it.replyInfo.newId == item.news.newsId) {
                item.news.commentCountAdd(1)
                adapter.notifyItemChanged(index, "add_comment")
            } else if (item is NewsModel.ElectionDiscussItem && it.replyInfo.newId == item.news.newsId) {
                item.news.commentCountAdd(1)
                adapter.notifyItemChanged(index, "add_comment")
            } else if (item is NewsModel.NorPostItem && it.replyInfo.newId == item.news.newsId) {
                item.news.commentCountAdd(1)
                adapter.notifyItemChanged(index, "add_comment")
            }
        }
}
