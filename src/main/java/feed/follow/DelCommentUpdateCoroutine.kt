/*
 * Works like the add path: every common news item matching the event's news id loses one comment
 * and rebinds with a del_comment payload.
 */
package feed.follow

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

internal suspend fun FollowFragment.updateDelComment(it: DelCommentEvent) {
    adapter
        .currentList
        .mapIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && it.newsId == item.news.newsId) {
                item.news.commentCountAdd(-1)
                adapter.notifyItemChanged(index, "del_comment")
            }
        }
}
