/*
 * Handles a deleted-comment event by lowering the comment count of each matching news item in the
 * offline list by one. It then redraws only those rows, using the "add_comment" payload.
 */
package com.telrenia.android.localnews.ui.news.offline

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

internal class OfflineNewsDelCommentSuspend(
    private val activity: OfflineNewsActivity,
    private val event: DelCommentEvent
) {

    operator fun invoke() {
        // Without an adapter there is nothing to update.
        val currentList = activity.adapter?.currentList ?: return
        currentList.forEachIndexed { index, item ->
            if (item is NewsModel.CommonNewsItem && event.newsId == item.news.newsId) {
                item.news.commentCountAdd(-1)
                activity.adapter?.notifyItemChanged(index, "add_comment")
            }
        }
    }
}
