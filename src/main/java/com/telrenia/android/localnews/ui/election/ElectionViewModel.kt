/*
 * Builds four election feeds from paged server requests: a schedule feed, a head-to-head candidate
 * feed, a single-candidate feed and a party discussion feed. Each load method returns early while
 * its own Job is still active, then launches on the IO dispatcher and fetches pages through
 * UserSingleton.requestFlow, with catch turning a failed request into null. Fetched news goes
 * through BlockHelper and is stored in NewsDb under an ElectionNewType tag. The feed is then
 * rebuilt from everything cached for that tag, mixed with ad placeholders at fixed intervals, and
 * posted with postValue. The companion object keeps the candidate list in MMKV, so it outlives
 * this view model.
 */
package com.telrenia.android.localnews.ui.election

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.internal.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.model.election.ElectionNews
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.telrenia.android.localnews.network.req.PageResponse
import com.tencent.mmkv.MMKV
import localnews.api.UserSingleton
import localnews.api.UserCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import crash.Logger
import app.support.BlockHelper
import election.FactionDiscussViewModel
import app.support.CalendarUtils
import app.support.CoroutineErrorHandler
import utils.MkvCache

class ElectionViewModel : ViewModel() {

    /**
     * Lazy, so the database is opened on first use and always from the application context.
     */
    val newsDb: NewsDb by lazy { NewsDb.getInstance(NewsApplication.helper.getContext()) }

    val scheduleNewsLiveData: MutableLiveData<List<NewsModel>> = MutableLiveData()
    /**
     * Token of the next schedule page. Empty means the first page, which on the overview also
     * fetches the schedule list.
     */
    var scheduleToken = ""
    /**
     * Turns false once a page comes back with an empty token, and stays false until isRefresh is
     * set.
     */
    private var hasMoreSchedule: Boolean = true
    /**
     * An ad goes before every sixth schedule entry, at indexes 6, 12 and so on.
     */
    private val scheduleAdInterval: Int = 6

    private val h2hNewsLiveData: MutableLiveData<List<NewsModel>> = MutableLiveData()
    private var candidateToken = ""
    private var hasMoreCandidates: Boolean = true
    /**
     * An ad goes before every third news item in the schedule and head-to-head feeds.
     */
    private val newsAdInterval: Int = 3

    private val singleCandidateLiveData = MutableLiveData<List<NewsModel>>()
    private var singleCandidateToken = ""
    private var hasMoreSingleCandidate: Boolean = true

    /**
     * Schedule entries shown at the top of the schedule feed. The first overview page replaces
     * them; the first detail page clears them and adds the selected schedule.
     */
    private val schedules: ArrayList<ElectionSchedule> = arrayListOf()
    /**
     * Set to true once all four candidate summary requests have emitted. Set to false when the
     * summary request fails.
     */
    private val dataStatsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Title from the head-to-head response, handed to the head-to-head header model.
     */
    private var h2hId = ""
    private val candidates = ArrayList<ElectionCandidate>()
    private val newsItems = ArrayList<NewsModel>()
    /**
     * Each feed has one job. A load returns while that feed's job is still active.
     */
    private var candidateJob: Job? = null
    private var scheduleJob: Job? = null
    private var singleCandidateJob: Job? = null
    private var candidateKey = ""
    /**
     * Shown in the head-to-head feed only when its list is non-empty.
     */
    private var voteResult: ElectionVoteResult? = null
    /**
     * Kept from the first single-candidate page, so later pages rebuild the header without asking
     * for the detail again.
     */
    private var candidateDetail: ElectionCandidateDetail? = null

    /** Set to restart the schedule paging; the next load clears it. */
    var isRefresh = false
    /**
     * The schedule job if one was ever launched, otherwise the discussion job. The job it returns
     * may already have finished.
     */
    val loadJob: Job? get() = scheduleJob ?: discussJob

    /** The discussion feed: all parties' posts (party null) or one party's. */
    val listData: MutableLiveData<List<NewsModel>> = MutableLiveData()
    /** Set to restart the discussion paging; the next load clears it. */
    var networkRestored = false
    /** Token of the next discussion page; empty loads the first page. */
    var source = ""
    private var hasMoreDiscuss = true
    private var discussJob: Job? = null
    private val discussItems = ArrayList<NewsModel>()

    /**
     * FactionDiscussViewModel.loadPage receives the party, the current token and the accumulated
     * list. A non-null returned token becomes the next source, and an empty one ends paging. A
     * null result leaves paging state as it is, but the list is still posted.
     */
    fun loadMore(party: String?, newsType: Int?) {
        if (discussJob?.isActive == true) return
        if (networkRestored) {
            networkRestored = false
            hasMoreDiscuss = true
        }
        if (!hasMoreDiscuss) return
        discussJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            FactionDiscussViewModel.loadPage(party, source, discussItems)?.let {
                hasMoreDiscuss = it.isNotEmpty()
                source = it
            }
            // Posts a copy, so observers hold a snapshot that later pages do not change.
            listData.postValue(ArrayList(discussItems))
        }
    }

    /**
     * A null page means the schedule overview; any other value is sent as topic_id for the detail
     * feed. There are three paths: the first overview page fetches the schedule list and news
     * together, later overview pages fetch only news, and detail pages fetch news by topic.
     */
    fun loadScheduleAndNews(adId: Int, page: String?) {
        // A refresh only re-enables paging. scheduleToken is kept, so loading continues from the
        // stored token.
        if (isRefresh) {
            isRefresh = false
            hasMoreSchedule = true
        }
        if (!hasMoreSchedule) {
            return
        }

        if (page == null) {
            if (TextUtils.isEmpty(scheduleToken)) {
                if (scheduleJob?.isActive == true) {
                    return
                }

                // Both requests start together, and the job ends when the zipped flow completes.
                scheduleJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                    val newsFlow = UserSingleton.requestFlow {
                        getElectionScheduleNews(hashMapOf<String, Any>("token" to ""))
                    }.map { it.data }.catch { emit(null) }
                    val scheduleFlow = UserSingleton.requestFlow {
                        getElectionSchedule()
                    }.map { it.data?.list }.catch { emit(null) }

                    // zip pairs the two flows' emissions one to one, so scheduleNews runs only
                    // after both have produced a value. A failed request arrives as null, and a
                    // null schedule list keeps the previous schedules.
                    scheduleFlow.zip(newsFlow) { scheduleList, response ->
                        scheduleList to response
                    }.collect { (scheduleList, response) ->
                        if (scheduleList != null) {
                            schedules.clear()
                            schedules.addAll(scheduleList)
                        }
                        scheduleNews(response, adId, false)
                    }
                }
            } else {
                if (scheduleJob?.isActive == true) {
                    return
                }

                scheduleJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                    val newsFlow = UserSingleton.requestFlow {
                        getElectionScheduleNews(hashMapOf<String, Any>("token" to scheduleToken))
                    }.map { it.data }.catch { emit(null) }

                    newsFlow.collect { response ->
                        scheduleNews(response, adId, false)
                    }
                }
            }
        } else {
            if (scheduleJob?.isActive == true) {
                return
            }

            scheduleJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                // On the first detail page, the previous detail schedules and the cached
                // SCHEDULE_DETAIL news are dropped. The selected schedule from
                // ElectionScheduleDetailActivity is then added, if there is one.
                if (TextUtils.isEmpty(scheduleToken)) {
                    schedules.clear()

                    requestNewsByType(ElectionNewType.SCHEDULE_DETAIL.value)

                    ElectionScheduleDetailActivity.schedule?.let { schedule ->
                        schedules.add(schedule)
                    }
                }

                val newsFlow = UserSingleton.requestFlow {
                    getElectionScheduleNews(hashMapOf<String, Any>("topic_id" to page, "token" to scheduleToken))
                }.map { it.data }.catch { emit(null) }

                newsFlow.collect { response ->
                    scheduleNews(response, adId, true)
                }
            }
        }
    }

    /**
     * Updates paging from the response, caches its unblocked news, then rebuilds the whole feed
     * from the cache. A null response leaves the token alone but still reposts the cached feed.
     * Example: 13 schedules get ads before indexes 6 and 12, Election_followup6_1 and _2. 7 news
     * items get ads before indexes 3 and 6, Election_followup3_1 and _2.
     */
    private suspend fun scheduleNews(response: PageResponse<News>?, adId: Int, isDetail: Boolean) {
        response?.also { page ->
            if (TextUtils.isEmpty(page.token)) {
                hasMoreSchedule = false
            } else {
                hasMoreSchedule = true
                scheduleToken = page.token
            }

            // A page without items stores nothing, but the token update above still applies.
            page.list?.takeIf { it.isNotEmpty() }?.also { list ->
                val cacheList = ArrayList<News>()
                list.forEach {
                    if (!BlockHelper.isNewsBlocked(it)) {
                        cacheList.add(it)
                    }
                }

                // News is filtered here before storing and again when read back, so news blocked
                // after it was cached is also dropped.
                saveScheduleNews(cacheList, isDetail)
            }
        }

        val newsList = ArrayList<NewsModel>()
        var adIndex = 0
        schedules.forEachIndexed { index, schedule ->
            if (index != 0 && index % scheduleAdInterval == 0) {
                adIndex++
                val adInfo = NewsModel.AdItem("Election_followup6_$adIndex")
                newsList.add(adInfo)
            }

            // The subscription flag is re-read from CalendarUtils on every rebuild.
            schedule.subscription = CalendarUtils.hasSubscribeElectionSchedule(schedule)

            val model = NewsModel.ElectionScheduleItem(schedule, adId, isDetail)
            newsList.add(model)
        }

        val news = getScheduleNews(isDetail)
        // The counter restarts, so news ads are numbered from 1 separately from the schedule ads.
        adIndex = 0
        news.forEachIndexed { index, newsBean ->
            if (index != 0 && index % newsAdInterval == 0) {
                adIndex++
                val adInfo = NewsModel.AdItem("Election_followup3_$adIndex")
                newsList.add(adInfo)
            }

            newsList.add(NewsModel.CommonNewsItem(newsBean))
        }

        // Only an empty detail feed gets the bottom item; the overview never does.
        if (isDetail && news.isEmpty()) {
            val bottom = NewsModel.ElectionScheduleBottomItem("")
            newsList.add(bottom)
        }

        scheduleNewsLiveData.postValue(newsList)
    }

    /** True once the candidate summary is in, false when its request failed. */
    val candidateSummary: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Returns the candidates of the summary. The first call requests them and posts the outcome to
     * candidateSummary; later calls return the loaded ones.
     */
    suspend fun loadCandidateSummary(): List<ElectionCandidate> {
        if (candidates.isEmpty()) {
            // firstOrNull takes the first emission, and a failed request gives null through catch.
            val list = UserSingleton.requestFlow { getCandidateList() }.map { it.data?.list }.catch { emit(null) }.firstOrNull()
            if (list != null) {
                candidates.clear()
                candidates.addAll(list)
            }
            // Posts only when the list was empty at call time. A failed call leaves candidates
            // empty, so the next call requests them again.
            candidateSummary.postValue(list != null)
        }
        return ArrayList(candidates)
    }

    fun getScheduleNewsLiveData(): LiveData<List<NewsModel>> {
        return scheduleNewsLiveData
    }

    fun getDataStatsLiveData(): LiveData<Boolean> {
        return dataStatsLiveData
    }

    /**
     * Schedule页/schedule预览
     */
    private suspend fun getScheduleNews(isDetail: Boolean): List<News> {
        // Reads every cached news item of the overview or detail type, then drops blocked ones.
        val typeNews = if (!isDetail) {
            newsDb.electionNewsDao().getElectionNewsList(ElectionNewType.SCHEDULE.value)
        } else {
            newsDb.electionNewsDao().getElectionNewsList(ElectionNewType.SCHEDULE_DETAIL.value)
        }

        val cacheList = ArrayList<News>()
        typeNews.forEach {
            if (!BlockHelper.isNewsBlocked(it)) {
                cacheList.add(it)
            }
        }

        return cacheList
    }

    private suspend fun saveScheduleNews(news: List<News>, isDetail: Boolean) {
        // The map marks each News (newsType from mediaId, type set to election_schedule) before
        // updateNews writes it. Each news row is written before the link rows that tag its id with
        // the feed type.
        val entities = news.map {
            it.newsType = it.mediaId.toString()
            it.type = "election_schedule"
            if (isDetail) {
                ElectionNews(it.newsId, ElectionNewType.SCHEDULE_DETAIL.value)
            } else {
                ElectionNews(it.newsId, ElectionNewType.SCHEDULE.value)
            }
        }
        news.forEach { newsDb.newsDao().updateNews(it) }
        newsDb.electionNewsDao().insertElectionNews(entities)
    }

    private suspend fun requestNewsByType(type: Int) {
        // Only deletes the cached election-news links of the given type; nothing is fetched.
        newsDb.electionNewsDao().deleteElectionNews(type)
    }

    /**
     * With a stored token, loads the next candidate news page. Otherwise, when MMKV holds
     * candidates and the in-memory list is filled, it goes straight to news. In every other case
     * it launches the four summary requests, each ignored while candidateJob is active.
     */
    fun loadCandidateAndNews() {
        if (!hasMoreCandidates) {
            return
        }

        if (!TextUtils.isEmpty(candidateToken)) {
            requestCandidateNews()
            return
        }

        if (candidateJob?.isActive == true) {
            return
        }

        val candidateLoader = CandidateCache
        val temp = candidateLoader.loadCandidates()
        if (temp.isEmpty()) {

        } else {
            if (candidates.isNotEmpty()) {
                requestCandidateNews()
                return
            }
        }

        candidateJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            val candidateFlow = UserSingleton.requestFlow {
                getCandidateList()
            }.map { it.data?.list }.catch { emit(null) }.map { list ->
                list?.let { CandidateCache.saveCandidates(it) }
                list
            }
            val h2hFlow = UserSingleton.requestFlow {
                getCandidateHeadToHead(HashMap())
            }.map { it.data }.catch { emit(null) }.map { h2h ->
                if (h2h != null) {
                    // A missing title becomes an empty string.
                    h2hId = h2h.title ?: ""
                }
                h2h
            }
            val voteFlow = UserSingleton.requestFlow {
                getElectionVoteResult()
            }.map { it.data }.catch { emit(null) }.map { result ->
                voteResult = result
                result
            }
            val summaryFlow = UserSingleton.requestFlow {
                getCandidateList()
            }.map { it.data?.list }.catch {
                dataStatsLiveData.postValue(false)
                emit(null)
            }.map { list ->
                if (list != null) {
                    candidates.clear()
                    candidates.addAll(list)
                }
                list
            }

            // Counts the finished requests; the feed is refreshed once all four are done
            var finishCount = 0
            // merge runs the four requests in parallel. A failed one still emits null through
            // catch, so the count reaches 4 either way and true means every request finished, not
            // that each succeeded.
            merge(candidateFlow, h2hFlow, voteFlow, summaryFlow).collect {
                finishCount++
                if (finishCount == 4) {
                    dataStatsLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Updates the candidate token and hasMore flag, caches unblocked news, and rebuilds the feed.
     * The feed is the head-to-head header with a copy of candidates, then the vote result, then
     * all cached candidate news with an ad before indexes 3, 6 and so on.
     */
    private suspend fun buildH2hFeed(response: PageResponse<News>?) {
        response?.also { page ->
            if (TextUtils.isEmpty(page.token)) {
                hasMoreCandidates = false
            } else {
                hasMoreCandidates = true
                candidateToken = page.token
            }

            page.list?.takeIf { it.isNotEmpty() }?.also { list ->
                val cacheList = ArrayList<News>()
                list.forEach {
                    if (!BlockHelper.isNewsBlocked(it)) {
                        cacheList.add(it)
                    }
                }

                saveCandidateNews(cacheList)
            }
        }

        val newsList = ArrayList<NewsModel>()
        newsList.add(NewsModel.ElectionCandidateH2hModel(h2hId, ArrayList(candidates)))
        // isNullOrEmpty covers a null voteResult too, so the non-null assertion is reached only
        // when a result with entries exists.
        if (voteResult?.list.isNullOrEmpty() == false) {
            newsList.add(NewsModel.ElectionVoteResultModel(voteResult!!))
        }

        var adIndex = 0
        getCandidateNews().forEachIndexed { index, newsBean ->
            if (index != 0 && index % newsAdInterval == 0) {
                adIndex++
                val adInfo = NewsModel.AdItem("Election_followup3_$adIndex")
                newsList.add(adInfo)
            }

            newsList.add(NewsModel.CommonNewsItem(newsBean))
        }

        h2hNewsLiveData.postValue(newsList)
    }


    /**
     * The candidate is looked up in the MMKV cache on every call. If it is absent, the header is
     * left out. The first page deletes cached SINGLE_CANDIDATE links and requests the detail and
     * the first news page together. Later pages reuse the stored detail.
     */
    fun loadSingleCandidateNews(userId: Int) {
        if (!hasMoreSingleCandidate) {
            return
        }

        val candidate = CandidateCache.getCandidateById(userId)
        if (TextUtils.isEmpty(singleCandidateToken)) {
            if (singleCandidateJob?.isActive == true) {
                return
            }

            singleCandidateJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                requestNewsByType(ElectionNewType.SINGLE_CANDIDATE.value)

                val detailFlow = UserSingleton.requestFlow {
                    getCandidateDetail(hashMapOf<String, Any>("people_id" to userId))
                }.map { it.data }.catch { emit(null) }
                val newsFlow = UserSingleton.requestFlow {
                    getCandidateNews(hashMapOf<String, Any>("people_id" to userId, "token" to ""))
                }.map { it.data }.catch { emit(null) }

                // zip waits for both. The detail is stored even when null, and later pages pass on
                // that value.
                newsFlow.zip(detailFlow) { response, detail ->
                    response to detail
                }.collect { (response, detail) ->
                    candidateDetail = detail
                    buildSingleCandidateFeed(response, detail, candidate)
                }
            }
        } else {
            if (singleCandidateJob?.isActive == true) {
                return
            }

            singleCandidateJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                val newsFlow = UserSingleton.requestFlow {
                    getCandidateNews(hashMapOf<String, Any>("people_id" to userId, "token" to singleCandidateToken))
                }.map { it.data }.catch { emit(null) }

                newsFlow.collect { response ->
                    buildSingleCandidateFeed(response, candidateDetail, candidate)
                }
            }
        }
    }

    /**
     * Same paging and caching steps as the other feeds, but without ads. The header needs both the
     * detail and the cached candidate.
     */
    private suspend fun buildSingleCandidateFeed(
        response: PageResponse<News>?,
        candidateDetail: ElectionCandidateDetail?,
        candidate: ElectionCandidate?,
    ) {
        response?.also { page ->
            if (TextUtils.isEmpty(page.token)) {
                hasMoreSingleCandidate = false
            } else {
                hasMoreSingleCandidate = true
                singleCandidateToken = page.token
            }

            page.list?.takeIf { it.isNotEmpty() }?.also { list ->
                val cacheList = ArrayList<News>()
                list.forEach {
                    if (!BlockHelper.isNewsBlocked(it)) {
                        cacheList.add(it)
                    }
                }

                saveSingleCandidateNews(cacheList)
            }
        }

        val newsList = ArrayList<NewsModel>()
        if (candidateDetail != null && candidate != null) {
            newsList.add(NewsModel.ElectionSingleCandidateItem(candidateDetail, candidate))
        }

        getSingleCandidateNews().forEach {
            newsList.add(NewsModel.CommonNewsItem(it))
        }

        singleCandidateLiveData.postValue(newsList)
    }

    fun getCandidateNewsLiveData(): LiveData<List<NewsModel>> {
        return h2hNewsLiveData
    }

    fun getSingleCandidateNewsLiveData(): LiveData<List<NewsModel>> {
        return singleCandidateLiveData
    }

    /**
     * Candidate页/候选人预览
     */
    private suspend fun getCandidateNews(): List<News> {
        // Reads the cached SUMMARY_CANDIDATE news and drops blocked items.
        val typeNews = newsDb.electionNewsDao().getElectionNewsPage(ElectionNewType.SUMMARY_CANDIDATE.value)

        val cacheList = ArrayList<News>()
        if (typeNews.isNotEmpty()) {
            typeNews.forEach {
                if (!BlockHelper.isNewsBlocked(it)) {
                    cacheList.add(it)
                }
            }
        }

        return cacheList
    }

    private suspend fun getSingleCandidateNews(): List<News> {
        // Reads the cached SINGLE_CANDIDATE news and drops blocked items.
        val typeNews = newsDb.electionNewsDao().getElectionNewsByStatus(ElectionNewType.SINGLE_CANDIDATE.value)

        val cacheList = ArrayList<News>()
        if (typeNews.isNotEmpty()) {
            typeNews.forEach {
                if (!BlockHelper.isNewsBlocked(it)) {
                    cacheList.add(it)
                }
            }
        }

        return cacheList
    }

    /**
     * Requests the candidate news page for the stored token and hands it to buildH2hFeed. It
     * returns while candidateJob is active.
     */
    private fun requestCandidateNews() {
        if (candidateJob?.isActive == true) {
            return
        }

        candidateJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            val newsFlow = UserSingleton.requestFlow {
                getCandidateNews(hashMapOf<String, Any>("token" to candidateToken))
            }.map { it.data }.catch { emit(null) }

            newsFlow.collect { response ->
                buildH2hFeed(response)
            }
        }
    }

    private suspend fun saveCandidateNews(news: List<News>) {
        // Marks each News with its media id and election_candidate, writes the news rows, then
        // links them under SUMMARY_CANDIDATE.
        val entities = news.map {
            it.newsType = it.mediaId.toString()
            it.type = "election_candidate"
            ElectionNews(it.newsId, ElectionNewType.SUMMARY_CANDIDATE.value)
        }

        news.forEach { newsDb.newsDao().updateNews(it) }
        newsDb.electionNewsDao().insertElectionNews(entities)
    }

    private suspend fun saveSingleCandidateNews(news: List<News>) {
        // Same as saveCandidateNews but linked under SINGLE_CANDIDATE, which the single-candidate
        // feed reads back.
        val entities = news.map {
            it.newsType = it.mediaId.toString()
            it.type = "election_candidate"
            ElectionNews(it.newsId, ElectionNewType.SINGLE_CANDIDATE.value)
        }

        news.forEach { newsDb.newsDao().updateNews(it) }
        newsDb.electionNewsDao().insertElectionNews(entities)
    }

    /**
     * Persists candidates in the default MMKV instance. loadCandidates reads a count under the key
     * plus _array_index, and one JSON string per index under the key plus that index.
     */
    companion object CandidateCache {

        private const val candidateKey = "mmkv_key_candidates"

        /**
         * A failed read of the count or of an entry becomes 0 or an empty string, and empty
         * entries are skipped. Any other throwable, such as malformed JSON, reaches the outer
         * catch, which logs the key and raw value, records the exception and removes every entry
         * and the count. It returns what was parsed before the failure. Example: count 3 with a
         * bad entry 1 returns entry 0 and clears all three.
         */
        fun loadCandidates(): MutableList<ElectionCandidate> {
            val list = ArrayList<ElectionCandidate>()
            var tempValue = ""
            try {
                val size = try {
                    MMKV.defaultMMKV().decodeInt("${candidateKey}_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                for (i in 0 until size) {
                    tempValue = try {
                        MMKV.defaultMMKV().decodeString("$candidateKey$i") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    if (!TextUtils.isEmpty(tempValue)) {
                        val gson: Gson = GsonProvider.getGson()
                        list.add(gson.fromJson(tempValue, object : TypeToken<ElectionCandidate>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                // Unreadable cache: report it and drop the stored entries
                try {
                    Logger.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                    Logger.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key $candidateKey, tempValue $tempValue, class ${ElectionCandidate::class}"
                    )
                    Logger.getInstance().recordException(e)
                    val mmkv = MMKV.defaultMMKV()
                    val size = try {
                        MMKV.defaultMMKV().decodeInt("${candidateKey}_array_index")
                    } catch (e: Exception) {
                        e.toString()
                        0
                    }
                    // The count is read again, because the list size is not known at this point.
                    for (i in 0 until size) {
                        mmkv.removeValueForKey("$candidateKey$i")
                    }
                    mmkv.removeValueForKey("${candidateKey}_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            return list
        }

        fun saveCandidates(list: List<ElectionCandidate>) {
            MkvCache.putList(candidateKey, list)
        }

        /**
         * filter returns the same objects held in temp, so setting isFollow on them changes temp.
         * The whole list is then saved back. Every cached candidate with that id is updated.
         */
        fun updateFollow(candidate: ElectionCandidate) {
            val temp = loadCandidates()
            val update = temp.filter { it.id == candidate.id }

            update.map { it.isFollow = candidate.isFollow }

            saveCandidates(temp)
        }

        fun getCandidateById(userId: Int): ElectionCandidate? {
            // Ids are compared as strings against userId. Returns the first match or null, and
            // parses the whole cache on each call.
            val map = loadCandidates().filter { it.id == userId.toString() }
            return if (map.isNotEmpty()) {
                map[0]
            } else {
                null
            }
        }

    }

}
