/*
 * Like or share event on one news; newsId reads from that news.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

class LikeShareEvent(
    val news: News,
    val isLike: Boolean? = null,
    val isFromViewSelf: Boolean = false,
    val newsItemPosition: Int = 0,
    val shardCount: Int = 0,
    val relateCount: Int = 0,
    val status: String? = when (isLike) {
        /**
         * Default status: true gives liked, false disliked, null none; a caller may pass its own.
         */
        true -> "liked"
        false -> "disliked"
        null -> null
    },
) {
    val newsId: Long get() = news.newsId
}
