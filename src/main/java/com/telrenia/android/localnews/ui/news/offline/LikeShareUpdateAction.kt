/*
 * Copies like count, share count and liked state from a LikeShareEvent onto each matching offline
 * news item, syncs it, and refreshes those rows with a payload.
 */
package com.telrenia.android.localnews.ui.news.offline

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import sync.NewsStateSynchronizer

internal fun LikeShareUpdateAction(activity: OfflineNewsActivity, it: LikeShareEvent) {
    val list = activity.adapter?.currentList
    list?.mapIndexed { i, n ->
        if (n is NewsModel.CommonNewsItem) {
            if (it.news.newsId == n.news.newsId) {
                n.news.likeCount = it.news.likeCount
                n.news.shareCount = it.news.shareCount
                n.news.isLiked = it.news.isLiked
                // Called after the three fields are copied, so the item already holds the new
                // values.
                NewsStateSynchronizer.sync(it, n.news)
                activity.adapter?.notifyItemChanged(i, "like_share")
            }
        }
    }
}
