/*
 * Loads news for a detail screen and publishes it through LiveData: the full article, election or
 * user posts, related and weather recommendations, shorts videos and the "continue reading" list.
 * Each public loader starts a coroutine on Dispatchers.IO in viewModelScope with
 * CoroutineErrorHandler.handler, calls the API through UserSingleton, writes or rereads rows
 * through newsRepository, and posts the result with postValue. Blocked news is dropped through
 * BlockHelper almost everywhere. The continue list is built in stages: the fetched page is saved
 * and indexed, the stored continue list is reread, stored morning/night ids are put in front, read
 * ids are removed, and an extra news may be put first.
 */
package detail

import localnews.api.UserSingleton
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import localnews.api.NewsApi
import localnews.api.UserCenter
import app.home.viewmodel.BaseViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.DetailNewsReqRecord
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.req.FullNewsReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.RecommendNewsReq
import com.telrenia.android.localnews.network.rsp.User
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.RetryPolicy
import request.ExceptionFilter
import app.support.BlockHelper
import app.support.CoroutineErrorHandler
import app.newsdetail2.getShortsVideo
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds no lifecycle-bound views, so every result leaves only through the LiveData fields, and
 * postValue makes posting from IO threads valid.
 */
class NewsDetailViewModel : BaseViewModel() {

    /**
     * Filled by requestRecommendNews with the fetched page minus blocked news; the value can be
     * null when the response has no list.
     */
    val relatedNewsLiveData = MutableLiveData<List<News>>()

    /**
     * Filled only by saveListAsContinueRecord, after read ids are removed.
     */
    val continueNewsLiveData = MutableLiveData<List<News>>()

    val shortsNewsLiveData = MutableLiveData<List<News>>()

    companion object {
        // Lives in the companion object, so one map is shared by every instance of this view
        // model.
        @JvmField
        var recordedNewsIds = hashMapOf<Long, Boolean>()
    }

    // News in this list are left out of the continue list.
    val readNewsIds = CopyOnWriteArrayList<Long>()

    // The ids of the related-news list last posted.
    val relateNewsIds = CopyOnWriteArrayList<Long>()

    /**
     * 1 after a successful collect, 0 after a successful uncollect.
     */
    val favorStateLiveData = MutableLiveData<Int>()

    val likeStateLiveData = MutableLiveData<Int>()

    /**
     * Set by loadByAutoId and getNewsById; null means the news is not stored.
     */
    val newsDetailLiveData = MutableLiveData<News?>()

    /**
     * Despite its name, also receives posts from loadUserContent and loadFullContent, and null
     * when loadFullContent fails.
     */
    val electionNewsLiveData = MutableLiveData<News?>()

    val pendingNewsLiveData = MutableLiveData<News?>()

    // Like, hide, follow and comment-count changes of the open news, for the detail fragment.
    val like = MutableLiveData<LikeShareEvent>()

    val hide = MutableLiveData<NoInterestedEvent>()

    val follow = MutableLiveData<FollowEvent>()

    val msgCount = MutableLiveData<CommentListActivityUpdateCommentCountEvent>()

    var electionCandidateModel: ParagraphModel.ElectionCandidateH2hModel? = null

    var shortsVideoItem: ParagraphModel.ShortsVideoItem? = null

    /**
     * News whose id is listed here are not saved or indexed when a fetched page is turned into
     * continue records.
     */
    val excludedNewsIds = ArrayList<Long>()

    /**
     * MMKV key of the token sent with the shorts video request.
     */
    val videoTokenKey = "MMKV_VIDEO_TOKEN"

    /**
     * Returns the news from the last response the success block received, or null if it received
     * none; cancellation is passed to the retry filter as an exception to ignore.
     */
    private suspend fun fetchNewsByIdAsync(newsId: Long): News? {
        var result: News? = null
        UserSingleton.collectFlow(
            UserSingleton.requestFlow { getNewsInfo(FullNewsReq(newsId)) },
            RetryPolicy(true, object : ExceptionFilter {
                override fun shouldIgnore(e: Throwable): Boolean = e is CancellationException
            }),
            {}
        ) { rsp ->
            result = rsp.news
        }
        return result
    }

    /**
     * Returns null when the request reports an error, the list is missing or empty, or anything
     * throws other than cancellation.
     */
    suspend fun loadShortsVideos(): ParagraphModel.ShortsVideoItem? {
        return try {
            val videoToken = try {
                // A missing or unreadable token falls back to an empty string, so the request is
                // still sent.
                MMKV.defaultMMKV().decodeString(videoTokenKey) ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            val rsp = UserSingleton.request { getShortsVideo(videoToken) }
            val newsRsp = rsp.data?.data
            val error = rsp.error
            val shortsItem = if (error == null && !newsRsp?.list.isNullOrEmpty()) {
                // Blocked news is removed after taking the first 8, so the item can hold fewer
                // than 8, or none: of 8 items with 2 blocked, 6 remain.
                val innerList = newsRsp?.list?.take(8)?.let { bottomList ->
                    ArrayList<News>().apply {
                        bottomList.forEach { news ->
                            if (!BlockHelper.isNewsBlocked(news)) {
                                add(news)
                            }
                        }
                    }
                }
                ParagraphModel.ShortsVideoItem(innerList)
            } else {
                null
            }
            error?.toString()
            shortsItem
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops when its scope is
            // cancelled.
            if (e is CancellationException) throw e
            e.toString()
            null
        }
    }

    /**
     * Only req is used to build the request; the page is filtered for blocked news and posted as
     * the related list.
     */
    suspend fun requestRecommendNews(
        req: RecommendNewsReq,
        news: News?,
        conditionType: String?,
        recommendSource: String?
    ) {
        // The page key is raised before the request, so a caller that passes the same req object
        // again gets the next page each time.
        req.pageKey = req.pageKey + 1
        UserSingleton.collectFlow(UserSingleton.requestFlow { getRecommendNews(req) }) { pagingResponse ->
            val finalList = pagingResponse.list?.filter { !BlockHelper.isNewsBlocked(it) }
            relatedNewsLiveData.postValue(finalList)
        }
    }

    fun loadWeatherRecommendNews(news: News, searchKey: String = "", cityId: String) {
        // Runs in viewModelScope, so the request stops when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            val req = RecommendNewsReq(news.newsId, "weather", searchKey, -1, cityId)
            requestRecommendNews(req, news, "weather", cityId)
        }
    }

    /**
     * isFavor is the current state: false sends a collect request and true sends an uncollect
     * request.
     */
    fun favorNews(
        newsId: Long?,
        favorCount: Int?,
        dislikeCount: Int?,
        isFavor: Boolean
    ) {
        // Nothing is sent without an id and a dislike count; favorCount may be null and is then
        // only skipped in the repository update.
        if (null == newsId || null == dislikeCount) {
            return
        }
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            if (!isFavor) {
                UserSingleton.collectFlow(
                    UserSingleton.requestFlow { collectNews(CommonNewsIdReq(newsId, dislikeCount)) }
                ) { rsp ->
                    UserCenter.setFavorCount(rsp.favorCount)
                    favorStateLiveData.postValue(1)
                }
            } else {
                UserSingleton.collectFlow(
                    UserSingleton.requestFlow { unCollectNews(CommonNewsIdReq(newsId, dislikeCount)) }
                ) { rsp ->
                    UserCenter.setFavorCount(rsp.favorCount)
                    favorCount?.let {
                        // The stored favor count is only written on the uncollect path.
                        newsRepository.updateFavorCount(newsId, it)
                    }
                    favorStateLiveData.postValue(0)
                }
            }
        }
    }

    /**
     * Fetches an election discussion, stores it under the id of its election content, and posts
     * the stored row.
     */
    fun loadElectionContent(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getElectionDetail(hashMapOf<String, Any>("news_id" to newsId.toString())) },
                RetryPolicy(true, object : ExceptionFilter {
                    override fun shouldIgnore(e: Throwable): Boolean = e is CancellationException
                }),
                {}
            ) { electionDetailRsp ->
                electionDetailRsp.news?.let { news ->
                    news.newsId = news.electionContent?.newsId ?: 0L
                    news.objType = ObjTypeEnum.Discuss.type
                    news.fullContent = news.electionContent?.content
                    val dbNews = newsRepository.getNewsById(news.newsId)
                    if (dbNews == null) {
                        newsRepository.saveNews(news)
                    } else {
                        // When the row already exists, its stored election content replaces the
                        // fetched one before the update, so the stored text is kept.
                        electionDetailRsp.news.electionContent?.content = dbNews.electionContent?.content ?: ""
                        newsRepository.updateNews(news)
                    }
                    // The row is read back after the write, so the posted news carries what the
                    // repository holds, not only the response.
                    electionNewsLiveData.postValue(newsRepository.getNewsById(news.newsId))
                }
            }
        }
    }

    /**
     * Works like loadElectionContent, using the user content and the Post type.
     */
    fun loadUserContent(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getUgcDetail(hashMapOf<String, Any>("news_id" to newsId.toString())) },
                RetryPolicy(true, object : ExceptionFilter {
                    override fun shouldIgnore(e: Throwable): Boolean = e is CancellationException
                }),
                {}
            ) { userInfoRsp ->
                userInfoRsp?.news?.let { news ->
                    news.newsId = news.userContent?.newsId ?: 0L
                    news.objType = ObjTypeEnum.Post.type
                    news.fullContent = news.userContent?.content
                    val dbNews = newsRepository.getNewsById(news.newsId)
                    if (dbNews == null) {
                        newsRepository.saveNews(news)
                    } else {
                        // An existing row keeps its stored user content text, or an empty string
                        // when it had none.
                        news.userContent?.content = dbNews.userContent?.content ?: ""
                        newsRepository.updateNews(news)
                    }
                    electionNewsLiveData.postValue(newsRepository.getNewsById(news.newsId))
                }
            }
        }
    }

    /**
     * isSuggestContent adds scene 1 to the request; isNeedSaveNew picks an insert over an update
     * of the fetched news.
     */
    fun loadFullContent(
        newsId: Long,
        isSuggestContent: Boolean,
        isNeedSaveNew: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            UserSingleton.collectFlow(
                UserSingleton.requestFlow {
                    val requestNews = FullNewsReq(newsId)
                    if (isSuggestContent) {
                        requestNews.scene = 1
                    }
                    getNewsInfo(requestNews)
                },
                RetryPolicy(true, object : ExceptionFilter {
                    override fun shouldIgnore(e: Throwable): Boolean = e is CancellationException
                }),
                { e ->
                    e.toString()
                    // On failure null is posted, so an observer can tell a failed load from a
                    // pending one.
                    electionNewsLiveData.postValue(null)
                }
            ) { newsInfoRsp ->
                newsInfoRsp.news?.let { news ->
                    news.detailNewsSetContent()
                    if (isNeedSaveNew) {
                        newsRepository.saveNews(news)
                    } else {
                        newsRepository.updateNews(news)
                    }
                    val dbNews = newsRepository.getNewsById(news.newsId)
                    newsRepository.getMedia(news.mediaId)?.let {
                        // The follow flag is copied from the stored media of the news onto the
                        // reread row before posting.
                        dbNews?.followed = it.follow
                    }
                    electionNewsLiveData.postValue(dbNews)
                }
            }
        }
    }

    // Reads the news by its row id; null is posted when it is not stored.
    fun loadByAutoId(autoId: Long) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            val news = newsRepository.getNewsByAutoId(autoId)
            news?.let { item -> newsRepository.getMedia(item.mediaId)?.let { item.followed = it.follow } }
            newsDetailLiveData.postValue(news)
        }
    }

    /**
     * Looks the row up with queryNewsById and adds the follow flag from its media, as loadByAutoId
     * does.
     */
    fun getNewsById(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            val news = newsRepository.queryNewsById(newsId)
            if (news == null) {
                newsDetailLiveData.postValue(null)
            } else {
                newsRepository.getMedia(news.mediaId)?.let {
                    news.followed = it.follow
                }
                newsDetailLiveData.postValue(news)
            }
        }
    }

    /**
     * Shortcut for a page with no extra news and without the morning/night ids.
     */
    suspend fun continueRecordFromList(
        list: PageResponse<News>,
        record: ContinueNewsParameter
    ) {
        saveListAsContinueRecord(list, record, null, false)
    }

    /**
     * Saves each kept news of the page, indexes it against record.currentNewsId, rereads the
     * continue list from the repository and posts it.
     */
    suspend fun saveListAsContinueRecord(
        list: PageResponse<News>,
        record: ContinueNewsParameter,
        appendNews: News?,
        isGetBlockNews2Continue: Boolean
    ) {
        val recordsToCache = list.list?.filter {
            // For "historyToday" blocked news is kept both here and when the continue list is
            // reread.
            record.conditionType == "historyToday" || !BlockHelper.isNewsBlocked(it)
        }?.filter {
            !excludedNewsIds.contains(it.newsId)
        }?.map {
            it.resetNewsId()
            it.type = record.newsSaveType
            // Push group 4 is tagged "hot_comment"; city and post-discuss lists use the city name;
            // all others use the media id as text.
            if (it.pushGroup == 4) {
                it.newsType = "hot_comment"
            } else if (record.isPostDiscuss || record.conditionType == "city") {
                it.newsType = record.cityName
            } else {
                it.newsType = it.mediaId.toString()
            }
            // Every kept news is saved, including push group 4, although those are dropped from
            // the reread list below.
            newsRepository.saveNews(it)
            if (record.isPostDiscuss || record.conditionType == "city") {
                // City and post-discuss records are keyed by city name, an empty string when it is
                // null; others by the save type.
                DetailNewsReqRecord(it.newsId, record.currentNewsId, record.cityName.orEmpty())
            } else {
                DetailNewsReqRecord(it.newsId, record.currentNewsId, record.newsSaveType)
            }
        }
        if (recordsToCache != null) {
            newsRepository.saveDetailNewsReqRecords(recordsToCache)
        }

        // The list comes from stored records, not only from this page, so news saved on earlier
        // calls for the same record can appear too.
        val newsList = newsRepository.getContinueNews(record)
            .filter { it.pushGroup != 4 }
            .filter { record.conditionType == "historyToday" || !BlockHelper.isNewsBlocked(it) }
            .toMutableList()

        if (isGetBlockNews2Continue) {
            // Morning/night news ids are stored as JSON under indexed MMKV keys.
            val morningNightNewsIds = ArrayList<Long>()
            // Kept outside the try so the report in the catch can name the last string read.
            var tempNewsId = ""
            try {
                val morningNightNewsSize = try {
                    MMKV.defaultMMKV().decodeInt("morning_night_news_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                tempNewsId = ""
                // Reads keys morning_night_news0 up to one below the stored count, skipping empty
                // strings; a count of 3 reads keys 0, 1 and 2.
                for (index in 0 until morningNightNewsSize) {
                    tempNewsId = try {
                        MMKV.defaultMMKV().decodeString("morning_night_news$index") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    if (!TextUtils.isEmpty(tempNewsId)) {
                        val gson: Gson = com.facebook.internal.GsonProvider.getGson()
                        // Each entry is parsed as a JSON Long; a parse failure jumps to the catch
                        // below.
                        morningNightNewsIds.add(gson.fromJson(tempNewsId, object : TypeToken<Long>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                // Report the broken entry and clear the stored array.
                try {
                    // The user and the failing value are set as custom keys before the exception
                    // is recorded.
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    val user: User? = UserCenter.getUser()
                    crashlytics.setCustomKey("User", user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key morning_night_news, tempValue $tempNewsId, class ${Long::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val mmkv = MMKV.defaultMMKV()
                    val storedSize = try {
                        MMKV.defaultMMKV().decodeInt("morning_night_news_array_index")
                    } catch (e2: Exception) {
                        e2.toString()
                        0
                    }
                    // Every indexed key and the count are removed, so later calls find no stored
                    // array until it is written again.
                    for (index in 0 until storedSize) {
                        mmkv.removeValueForKey("morning_night_news$index")
                    }
                    mmkv.removeValueForKey("morning_night_news_array_index")
                } catch (e2: Exception) {
                    e2.toString()
                }
            }
            // Ids parsed before a failure are still used; each is inserted at index 0, so ids a,
            // b, c end up first as c, b, a.
            morningNightNewsIds.forEach { newsId ->
                newsRepository.getNewsById(newsId)?.let {
                    if (!BlockHelper.isNewsBlocked(it)) {
                        newsList.add(0, it)
                    }
                }
            }
        }

        val continueTemp = arrayListOf<News>()
        // News already read in this view model are removed last, so they are left out even when
        // they come from the morning/night ids.
        continueTemp.addAll(newsList.filterNot { readNewsIds.contains(it.newsId) })
        // A missing or blocked extra news posts the list as it is.
        if (appendNews == null || BlockHelper.isNewsBlocked(appendNews)) {
            continueNewsLiveData.postValue(continueTemp)
            return
        }
        // The extra news is read again from the repository; when it is not stored, nothing is
        // added.
        newsRepository.findNewsById(appendNews.newsId)?.let { latestNews ->
            if (continueTemp.isNotEmpty()) {
                try {
                    // The extra news is put first only when the list is not empty, does not start
                    // with push group 4 and does not already start with that news.
                    if (continueTemp.first().pushGroup != 4 && continueTemp.first().newsId != latestNews.newsId) {
                        continueTemp.add(0, latestNews)
                    }
                } catch (e: NoSuchElementException) {
                    e.printStackTrace()
                }
            }
        }
        continueNewsLiveData.postValue(continueTemp)
    }

}
