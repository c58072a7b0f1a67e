package com.telrenia.android.localnews.network.event

/**
 * A user's action on a news item, by the analytics event it is reported under.
 */
enum class NewsInterActiveEnum(val eventName: String) {
    ActionLike("news_like"),
    ActionNotLike("news_not_like"),
    ActionComment("news_comment"),
    ActionNotComment("news_not_comment"),
    ActionShare("news_share"),
    ActionFavorites("news_favorites"),
    ActionNotFavorites("news_not_favorites"),
    ActionNotInterested("news_not_interested"),
    ActionReport("news_report"),
}
