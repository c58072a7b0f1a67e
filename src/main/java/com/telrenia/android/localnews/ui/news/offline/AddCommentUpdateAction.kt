/*
 * Adds one to the comment count of each adapter news item whose id matches the commented news,
 * then refreshes those rows.
 */
package com.telrenia.android.localnews.ui.news.offline

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

internal fun AddCommentUpdateAction(activity: OfflineNewsActivity, it: AddCommentEvent) {
    val list = activity.adapter?.currentList
    // mapIndexed is used only for the index; its result is discarded.
    list?.mapIndexed { i, n ->
        if (n is NewsModel.CommonNewsItem) {
            if (it.commentInfo.newId == n.news.newsId) {
                n.news.commentCountAdd(1)
                activity.adapter?.notifyItemChanged(i, "add_comment")
            }
        }
    }
}
