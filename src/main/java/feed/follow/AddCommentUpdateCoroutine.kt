/*
 * Adds one to the comment count of every common news item whose id matches the event, then redraws
 * only those rows with an add_comment payload.
 */
package feed.follow

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

internal suspend fun FollowFragment.updateAddComment(it: AddCommentEvent) {
    adapter
        .currentList
        .mapIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && it.commentInfo.newId == item.news.newsId) {
                item.news.commentCountAdd(1)
                adapter.notifyItemChanged(index, "add_comment")
            }
        }
}
