package repository.newsdb

import kotlinx.coroutines.delay
import com.blankj.utilcode.util.Utils
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.req.SequenceFollowReq
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.ComicsNews
import com.telrenia.android.localnews.model.CommentRecord
import com.telrenia.android.localnews.model.DetailNewsReqRecord
import com.telrenia.android.localnews.model.FollowNews
import com.telrenia.android.localnews.model.HeadlinesNews
import com.telrenia.android.localnews.model.LocalNews
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.PreferenceNews
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.ReadingReports
import com.telrenia.android.localnews.model.SearchNews
import com.telrenia.android.localnews.model.SearchVideoNews
import com.telrenia.android.localnews.model.TopNews
import com.telrenia.android.localnews.model.TopicNews
import kotlin.jvm.internal.Ref

/**
 * The app's stored news: what the feeds return, the ids each feed list keeps, reading history,
 * offline news, reading reports, comment records and push configs, all through the DAOs of
 * [NewsDb].
 */
class NewsRepository(val database: NewsDb = NewsDb.getInstance(Utils.getApp())) {

    /** Stores a news from a feed or detail: inserted when new, else merged into the stored rows. */
    suspend fun saveNews(news: News) = database.newsDao().insertOrUpdate(news)

    suspend fun insertNews(news: News) = saveNews(news)

    suspend fun saveNewsHistory(news: News) = saveNews(news)

    suspend fun updateNews(news: News) = database.newsDao().updateNews(news)

    suspend fun getNewsById(newsId: Long): News? = database.newsDao().findNewsById(newsId)

    suspend fun getNewsByAutoId(autoId: Long): News? = database.newsDao().findNewsByAutoId(autoId)

    suspend fun getMedia(mediaId: Int): NewsMedia? = database.newsMediaDao().getMediaById(mediaId)

    suspend fun findNewsById(newsId: Long): News? = getNewsById(newsId)

    suspend fun queryNewsById(newsId: Long): News? = getNewsById(newsId)

    suspend fun getNews(newsId: Long): News? = getNewsById(newsId)

    /** The stored row of a news, the one kept under type (and newsType) when they are given. */
    suspend fun queryNews(newsId: Long, type: String? = null, newsType: String? = null): News? =
        database.newsDao().queryNewsList(newsId).firstOrNull {
            (type == null || it.type == type) && (newsType == null || it.newsType == newsType)
        }

    /** The stored news of a feed list, in the order of ids. */
    suspend fun getNewsByIds(key: String, ids: List<Long>): List<News> {
        val byId = database.newsDao().queryNewsByIds(ids.toLongArray()).associateBy { it.newsId }
        return ids.mapNotNull { byId[it] }
    }

    /** A category's news, as linked in preference_news: a news another feed stored first keeps that row's type. */
    suspend fun queryNewsList(firstPage: Boolean, type: String): List<News> = getNewsByIds(type,
        database.preferenceNewsDao().getPreferenceNewsPage(0, Int.MAX_VALUE).filter { it.categoryName == type }.map { it.newsId })

    suspend fun markRead(newsId: Long) = database.newsDao().markNewsRead(newsId)

    suspend fun updateReadTime(newsId: Long, time: Long) = database.newsDao().updateLastReadTime(newsId, time)

    suspend fun updateFavorCount(newsId: Long, count: Int) = database.newsDao().updateCollectionCount(newsId, count)

    suspend fun getContinueNews(record: ContinueNewsParameter): List<News> =
        database.newsDao().getContinueNews(record.currentNewsId, continueRecordType(record))

    suspend fun clearContinueRead(record: ContinueNewsParameter) =
        database.detailNewsReqRecordDao().deleteDetailNewsReq(record.currentNewsId, continueRecordType(record))

    /** City and discuss lists are keyed by city name, the others by newsSaveType, as they were saved. */
    private fun continueRecordType(record: ContinueNewsParameter): String =
        if (record.isPostDiscuss || record.conditionType == "city") record.cityName.orEmpty() else record.newsSaveType

    /** The stored news of the list the detail was opened from, saved after news. */
    suspend fun loadContinueNews(news: News, parameter: ContinueNewsParameter): List<News> =
        Ref.ObjectRef<List<News>>().apply { element = emptyList(); ContinueReadLocalFirstStep(this, this@NewsRepository, parameter, news)() }.element

    /** Further stored news of that list, other than the one it was opened from. */
    suspend fun loadMoreNews(parameter: ContinueNewsParameter): List<News> =
        Ref.ObjectRef<List<News>>().apply { element = emptyList(); ContinueReadDetailSecondStep(this@NewsRepository, this, parameter, null)() }.element

    /** The ids of the news already read, which the related list leaves out. */
    suspend fun loadFilterNewsIds(): List<Long> = getReadNews().map { it.newsId }

    suspend fun insertViewRecord(newsId: Long) = markRead(newsId)

    suspend fun updateViewTime(newsId: Long, time: Long) = updateReadTime(newsId, time)

    suspend fun getReadNews(): List<News> = database.newsDao().getReadNews()

    suspend fun getReadVideoNews(): List<News> = database.newsDao().getReadVideoNews()

    suspend fun clearReadNews() = database.newsDao().clearReadNews()

    suspend fun clearReadVideoNews() = database.newsDao().clearReadVideoNews()

    suspend fun commentLike(newsId: Long, recommendId: Long, replyId: Long, like: Int) =
        database.commentRecordDao().insertComment(CommentRecord(newsId, recommendId, replyId, 1, like))

    suspend fun getReadingReports(newsId: Long): ReadingReports? = database.readingReportsDao().getReadingReports(newsId)

    suspend fun insertReadingReports(reports: ReadingReports) = database.readingReportsDao().insertReadingReports(reports)

    suspend fun getOfflineNews(): List<News> = database.offlineNewsDao().getAll()

    suspend fun deleteOfflineNews(newsId: Long) = database.offlineNewsDao().deleteByNewsId(newsId)

    suspend fun clearOfflineCache() = DeleteOfflineNewsStep(this)()

    suspend fun saveTopNews(list: List<TopNews>) = database.topNewsDao().insertAll(list)

    suspend fun clearTopNews() = ClearTopNewsStep(this)()

    suspend fun insertCityNews(list: List<CityNews>) = database.cityNewsDao().insertCityNews(list)

    suspend fun getCityNews(cityName: String, limit: Int): List<CityNews> = database.cityNewsDao().getByCity(cityName, limit)

    suspend fun insertTopicNews(list: List<TopicNews>) = database.topicNewsDao().insert(list)

    suspend fun deleteAllTopicNews() = database.topicNewsDao().deleteAll()

    suspend fun insertHeadlinesNews(list: List<HeadlinesNews>) = database.headlinesNewsDao().insertAll(list)

    suspend fun deleteHeadlinesNews() = database.headlinesNewsDao().deleteAll()

    suspend fun insertPreferenceNews(list: List<PreferenceNews>) = database.preferenceNewsDao().insertPreferenceNews(list)

    suspend fun deletePreferenceNews(categoryId: Int) = database.preferenceNewsDao().deletePreferenceNews(categoryId)

    suspend fun insertSearchNews(list: List<SearchNews>) = database.searchNewsDao().insertAll(list)

    suspend fun clearSearchNews() = database.searchNewsDao().clearAll()

    suspend fun insertSearchVideoNews(list: List<SearchVideoNews>) = database.searchVideoNewsDao().insertAll(list)

    suspend fun clearSearchVideos() = database.searchVideoNewsDao().clearAll()

    /** The followed media: the server's follow list, when it answers, is stored first, then the table is read. */
    suspend fun getFollowedMedia(): List<NewsMedia> {
        val dao = database.newsMediaDao()
        UserSingleton.request { getFollowListBySequence(SequenceFollowReq()) }.data?.data?.list?.let { list ->
            dao.resetFollow()
            list.forEach { dao.insertNewsMedia(it.apply { follow = 1 }) }
        }
        return dao.getFollowedMediaList()
    }

    suspend fun insertComicsNews(list: List<ComicsNews>) = database.comicsNewsDao().insertComicsNews(list)

    suspend fun clearComicsNews() = database.comicsNewsDao().clearComicsNews()

    suspend fun saveFollowNews(list: List<FollowNews>) = database.followNewsDao().insertAll(list)

    suspend fun clearFollowCache() = database.followNewsDao().deleteAll()

    /** Drops the favorites cached for the previous account. */
    suspend fun clearUserData() = database.favorNewsDao().deleteAllFavorNews()

    suspend fun saveDetailNewsReqRecords(records: List<DetailNewsReqRecord>) =
        database.detailNewsReqRecordDao().insertDetailNewsReqRecords(records)

    suspend fun insertPushConfigs(list: List<PushConfig>) = database.pushConfigDao().insertPushConfigs(list)

    suspend fun getPushConfig(language: String, type: Int): PushConfig? =
        database.pushConfigDao().getAllPushConfigs().firstOrNull { it.language == language && it.pushType == type }

    suspend fun getAllConfigs(): List<PushConfig> = database.pushConfigDao().getAllPushConfigs()

    suspend fun deleteAllPushConfigs() = database.pushConfigDao().deleteAllPushConfigs()

    /**
     * A feed's stored news. A news keeps the type of the feed that stored it first, so a feed that
     * keeps its own list is read through that list; the others by type.
     */
    suspend fun getNewsListByType(type: String): List<News> =
        LIST_TABLES[type]?.let { database.newsDao().queryListedNews(it) } ?: database.newsDao().queryNewsByType(type)

    /** The local feed: the stored news listed in local_news, in feed order. */
    suspend fun getLocalNews(): List<News> {
        val ids = database.localNewsDao().queryNewsIds().distinct()
        val byId = database.newsDao().queryNewsByIds(ids.toLongArray()).associateBy { it.newsId }
        return ids.mapNotNull { byId[it] }
    }

    suspend fun saveLocalNews(ids: List<Long>) = database.localNewsDao().insertAll(ids.map { LocalNews(it) })

    suspend fun clearLocalNews() = ClearLocalNewsStep(this)()

    /** The ids of the popup recommendations already stored, which the next request leaves out. */
    suspend fun loadCachedList(): List<Long> = getNewsListByType("pop_recommend").map { it.newsId }

    suspend fun getCityNewsList(cityCode: String, firstPage: Boolean): List<News> =
        getNewsByIds(cityCode, getCityNews(cityCode, Int.MAX_VALUE).map { it.newsId })

    suspend fun getHeadlinesNews(firstPage: Boolean): List<News> =
        getNewsByIds("headlines", getAllHeadlinesNews().map { it.newsId })

    suspend fun getLatestHeadlinesNews(limit: Int): List<HeadlinesNews> = getAllHeadlinesNews().take(limit)

    suspend fun getAllHeadlinesNews(): List<HeadlinesNews> = database.headlinesNewsDao().queryAll()

    suspend fun queryPreferenceNews(limit: Int): List<PreferenceNews> =
        database.preferenceNewsDao().getPreferenceNewsPage(0, limit)

    suspend fun loadFollowNews(): List<News> = getNewsListByType("follow")

    /** The first stored popup recommendation. */
    suspend fun getNewsByRecommend(): News? = getNewsListByType("pop_recommend").firstOrNull()

    /** Drops unread news published more than a week ago. */
    /** After delayTime ms, the cached push news records are dropped, so no push is built from them. */
    suspend fun clearNoInterestedEffectPushCache(delayTime: Long) {
        delay(delayTime)
        database.pushNewsRecordDao().clearPushNewsRecords()
    }

    suspend fun deleteWeekAgoNews() {
        database.newsDao().deleteNewsBefore(System.currentTimeMillis() - WEEK_MILLIS)
    }

    companion object {
        private const val WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L

        /** The feeds that keep their own list table of news ids. */
        private val LIST_TABLES = mapOf("comics" to "comics_news", "topic" to "topic_news", "follow" to "follow_news")

        val instance: NewsRepository by lazy { NewsRepository() }
    }
}
