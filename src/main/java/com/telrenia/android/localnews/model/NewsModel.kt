/*
 * Sealed row types for the news feed list, each subclass carrying the data one row shows. NewsItem
 * subtypes wrap a single News and turn checkDrawDivider to false, while five module rows (the two
 * For You headers, trends, shorts video and local content tags) turn checkSpecialDivider to true;
 * every other row keeps both defaults. Most rows are data classes, so two rows are equal when
 * their constructor values are equal; HintHeadItem is a plain class and equals only itself.
 */
package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import com.telrenia.android.localnews.network.rsp.HotSearchTermsKeyWord
import com.telrenia.android.localnews.weather.data.WeatherInfo

/** One row of a news feed; NewsFeedAdapter picks the layout by the row's type. */
sealed class NewsModel {
    /** True where the row draws no divider under it; news rows draw one. */
    open fun checkDrawDivider(): Boolean = true

    /** True where the row is a feed module that the next row sets off with the strong 6dp band. */
    open fun checkSpecialDivider(): Boolean = false

    /** A row that shows one news item. */
    sealed class NewsItem(open val news: News) : NewsModel() {
        /**
         * Every news row subtype inherits this false, while rows outside NewsItem keep the default
         * true.
         */
        override fun checkDrawDivider(): Boolean = false
    }

    /**
     * Each subtype overrides news, so data-class equality and copy include it; two different
     * subtypes holding the same News still compare unequal, since their classes differ.
     */
    data class CommonNewsItem(override val news: News) : NewsItem(news)
    data class CommonSmallItem(override val news: News) : NewsItem(news)
    data class HotCommentNewsItem(override val news: News) : NewsItem(news)
    data class SearchNewsItem(override val news: News) : NewsItem(news)
    data class NorPostItem(override val news: News) : NewsItem(news)
    data class ElectionDiscussItem(override val news: News) : NewsItem(news)
    data class ComicsItem(override val news: News) : NewsItem(news)

    /**
     * The ad row is keyed only by adKey, which both id and positionId return, so two ad rows with
     * the same key are equal.
     */
    data class AdItem(val adKey: String) : NewsModel() {
        val id: String get() = adKey
        val positionId: String get() = adKey
    }

    data class AdSmallItem(val adKey: String) : NewsModel() {
        val id: String get() = adKey
        val positionId: String get() = adKey
    }

    data class HintNoticeItem(val desc: String = "") : NewsModel()
    /**
     * A plain class with no data, so each instance is equal only to itself and no two instances
     * compare equal.
     */
    class HintHeadItem : NewsModel()
    data class ForyouHeaderItem(val list: List<News>?) : NewsModel() {
        override fun checkSpecialDivider(): Boolean = true
    }
    data class ForyouHeaderItem2(val list: List<MediaDetailModel>?) : NewsModel() {
        override fun checkSpecialDivider(): Boolean = true
    }
    data class ForyouTrendsItem(val desc: String = "") : NewsModel() {
        override fun checkSpecialDivider(): Boolean = true
    }
    data class ForyouElectionBannerItem(val from: String) : NewsModel()
    /**
     * desc is a var in the constructor, so changing it changes the row's equals and hashCode.
     */
    data class ForyouLocationItem(var desc: String = "") : NewsModel()
    data class BottomItem(val desc: String?) : NewsModel()
    data class BottomMoreItem(val desc: String = "") : NewsModel()
    /**
     * Equality compares the media lists element by element, plus num; NewsMedia.hideLine, declared
     * in its body, is not part of that comparison.
     */
    data class FollowMediaItem(val medias: ArrayList<NewsMedia>, val num: Int) : NewsModel()
    data class WeatherHeaderItem(val weatherInfo: WeatherInfo?, val list: List<WeatherInfo>?) : NewsModel()
    data class LocalHeaderItem(val list: List<LocalServiceModel>?) : NewsModel()
    data class ExpandItem(val groupId: String, var desc: String = "") : NewsModel()
    data class LableItem(val list: List<String>) : NewsModel()
    data class HotSearchTermItem(val list: List<HotSearchTermsKeyWord>) : NewsModel()
    data class LocalHintMoreCityItem(val desc: String = "") : NewsModel()
    data class LocalTopHeaderItem(val list: List<News>?) : NewsModel()
    data class LocalKrBlogRecommend(val news: News) : NewsModel()
    /**
     * index takes part in equality, so the same News at two indexes gives two distinct rows.
     */
    data class KrPolicyRecommend(val news: News, val index: Int) : NewsModel()
    data class ShortsVideoItem(val list: List<News>?) : NewsModel() {
        override fun checkSpecialDivider(): Boolean = true
    }
    data class LocalContentTagItem(val list: List<LocalContentTag>) : NewsModel() {
        override fun checkSpecialDivider(): Boolean = true
    }
    data class LocalContentTagInfoItem(val tag: LocalContentTag) : NewsModel()
    data class SectionHeader(val name: String) : NewsModel()

    /**
     * Only scheduleInfo is required; adId and isFromDetail default to 0 and false, and both count
     * in equality.
     */
    data class ElectionScheduleItem(
        val scheduleInfo: ElectionSchedule,
        val adId: Int = 0,
        val isFromDetail: Boolean = false,
    ) : NewsModel()

    data class ForyouElectionScheduleItem(val scheduleInfos: List<ElectionSchedule>, val position: Int) : NewsModel()
    data class ElectionScheduleBottomItem(val desc: String = "") : NewsModel()
    data class ElectionCandidateSummary(val candidates: List<ElectionCandidate>) : NewsModel()
    data class ElectionCandidateH2hModel(val title: String, val candidates: List<ElectionCandidate>) : NewsModel()
    data class ElectionVoteResultModel(val info: ElectionVoteResult) : NewsModel()
    data class ElectionSingleCandidateItem(val detail: ElectionCandidateDetail?, val candidate: ElectionCandidate) : NewsModel()
}
