package com.telrenia.android.localnews.model

/** One row of the hot news list (TopNewsAdapter). */
sealed class TopNewsModel {
    data class TopNews(val news: News, val topNum: Int) : TopNewsModel()
    data class HottestNews(val news: News, val topNum: Int) : TopNewsModel()
    data class SearchTopNews(val news: News) : TopNewsModel()
    data class BottomItem(val desc: String?) : TopNewsModel()

    data class SmallAdItem(val adKey: String) : TopNewsModel() {
        val positionId: String get() = adKey
    }
}
