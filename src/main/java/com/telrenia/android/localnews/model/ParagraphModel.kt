/*
 * Sealed row types for the news detail list: body paragraphs in plain and HTML form, ad slots, and
 * the recommendation rows and modules below the body. NewsItem subtypes wrap one recommended News
 * and return false from checkDrawDivider. No subtype overrides checkSpecialDivider, so every row
 * returns false there.
 */
package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.weather.data.WeatherInfo

/** One row of the news detail page (body paragraphs, ads and the recommendations under them). */
sealed class ParagraphModel {
    /** True where the row draws no divider under it; recommended news rows draw one. */
    open fun checkDrawDivider(): Boolean = true

    /** True where the divider below this item is the section header kind. */
    open fun checkSpecialDivider(): Boolean = false

    /** A recommended news row under the body. */
    sealed class NewsItem(open val news: News) : ParagraphModel() {
        /**
         * Recommended rows inherit false; every other paragraph row keeps the default true.
         */
        override fun checkDrawDivider(): Boolean = false
    }

    data class FirstParagraph(val news: News, val paragraph: String?, var status: String = "") : ParagraphModel()
    data class HtmlFirstParagraph(val news: News) : ParagraphModel()
    /**
     * A plain class holding a callback, so equality is by instance and two HtmlParagraph rows
     * never compare equal.
     */
    class HtmlParagraph(val news: News, val onLoaded: () -> Unit = {}) : ParagraphModel()
    data class NewsParagraph(val news: News, val paragraph: String?) : ParagraphModel()
    /**
     * news is a var in the constructor, so replacing it changes the row's equals and hashCode.
     */
    data class NewsLastParagraph(var news: News, val paragraph: String?, val compliance: Boolean = false) : ParagraphModel()
    data class NewsComplianceDisplayLastParagraph(var news: News, val paragraph: String?) : ParagraphModel()
    data class NewsImageParagraph(val news: News, val imageUrl: String?) : ParagraphModel()
    data class ComicsNewsParagraph(val news: News) : ParagraphModel()
    data class PostDiscussItem(val news: News) : ParagraphModel()
    data class AdItemParagraph(val adKey: String) : ParagraphModel()
    data class AdItemRecommendNews(val adKey: String) : ParagraphModel()

    /**
     * positionId returns adKey, and equality compares adKey alone.
     */
    data class AdItem(val adKey: String) : ParagraphModel() {
        val positionId: String get() = adKey
    }

    data class AdSmallItem(val adKey: String) : ParagraphModel() {
        val positionId: String get() = adKey
    }

    /**
     * hideLine is a constructor var, so toggling it makes the row unequal to its earlier copy.
     */
    data class RecommendNews(override val news: News, var hideLine: Boolean = false) : NewsItem(news)
    data class RecommendCommonNews(override val news: News) : NewsItem(news)
    data class RecommendHotCommentNews(override val news: News) : NewsItem(news)
    data class NorPostItem(override val news: News) : NewsItem(news)
    data class ComicsNewsItem(override val news: News) : NewsItem(news)

    data class RecommendNewsNotice(val desc: String = "") : ParagraphModel()
    data class HotNewsItem(val list: List<News>?) : ParagraphModel()
    data class ForyouHeaderItem2(val list: List<MediaDetailModel>?) : ParagraphModel()
    data class RelatedNewsItem(val list: List<News>, val isAiNews: Boolean = false) : ParagraphModel()
    data class ShortsVideoItem(val list: List<News>?) : ParagraphModel()
    data class ElectionCandidateH2hModel(val title: String, val candidates: List<ElectionCandidate>) : ParagraphModel()
    data class AddNewsDeskWidgetTipModel(val weatherInfo: WeatherInfo?, val news: List<News>) : ParagraphModel()
    /**
     * A plain class with no data; each instance equals only itself.
     */
    class NewsWidgetTip : ParagraphModel()
}
