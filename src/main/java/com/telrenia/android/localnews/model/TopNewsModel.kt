package com.telrenia.android.localnews.model

/** One row of the hot news list (TopNewsAdapter). */
sealed class TopNewsModel {
    /** True where the row draws no divider under it; news rows draw one. */
    open fun checkDrawDivider(): Boolean = this !is TopNews && this !is HottestNews && this !is SearchTopNews

    data class TopNews(val news: News, val topNum: Int) : TopNewsModel()
    data class HottestNews(val news: News, val topNum: Int) : TopNewsModel()
    data class SearchTopNews(val news: News) : TopNewsModel()
    data class BottomItem(val desc: String?) : TopNewsModel()

    data class SmallAdItem(val adKey: String) : TopNewsModel() {
        val positionId: String get() = adKey
    }
}
