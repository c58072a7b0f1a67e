/*
 * Runs four keyword searches (news articles, media outlets, user posts and short videos) and a
 * media recommendation submit, and posts each outcome to its own LiveData. Every search launches a
 * coroutine on the IO dispatchers, builds a parameter map inside UserSingleton.requestFlow and
 * handles the response in UserSingleton.collectFlow. News and video results are saved through
 * newsRepository and then reread from the local database for the same keyword, so each posted list
 * holds every stored page. Paging state lives in fields shared across calls: a token per news,
 * post and video search, and a page number for media. Restart flags, or restartSearch for posts,
 * reset that state before the next request.
 */
package app.news.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.viewmodel.BaseViewModel
import app.support.AppDispatchers
import app.support.BlockHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.SearchNews
import com.telrenia.android.localnews.model.SearchVideoNews
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.RecommendMediaReq
import localnews.api.UserSingleton
import request.RetryPolicy
import stringitems.PushLimiter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class SearchViewModel : BaseViewModel() {
    val keywordList = MutableLiveData<List<String>>()
    val searchKeyword = MutableLiveData<String>()
    /**
     * getSearchMedias reads its keyword from this value and does nothing while it is empty.
     */
    val keywordFlow = MutableStateFlow("")
    val recommendSubmitted = MutableLiveData<Boolean>()
    val newsResult = MutableLiveData<NewsLiveData>()
    val mediaResult = MutableLiveData<List<NewsMedia>>()

    /**
     * Paging cursor for getSearchNews; an empty token in a response sets hasMoreNews to false, and
     * further calls return early until one is made with isRestart.
     */
    private var newsToken = ""
    private var hasMoreNews = true

    /**
     * Set to whether the media response that just arrived was requested with pageNo 1, checked
     * before pageNo is advanced.
     */
    var firstPage = true
    /**
     * Holds the posts of all pages loaded so far; loadPosts rebuilds its whole output from this
     * list, so postResult always carries the full list and not just the newest page.
     */
    private val loadedNews = arrayListOf<News>()
    /**
     * Next media page to request; it starts at 1 and is replaced by the response's nextPage.
     */
    var pageNo = 1

    /**
     * Set by setKeyword; when true, getSearchNews sends the key as "tag" even if requestServer is
     * false.
     */
    private var tagMode = false


    val fetchTracker = PushLimiter()

    /** The stored search history, newest first. */
    val historyKeywords = MutableLiveData<List<String>>()

    fun loadHistoryKeywords() = AddSearchHistoryCoroutine(this, "").execute()

    fun addHistoryKeyword(keyword: String) = AddSearchHistoryCoroutine(this, keyword).execute()


    /**
     * Builds models from earlier pages first, so a null or empty response still reposts them. For
     * example, two earlier posts plus a response of three with one blocked author gives four
     * models. An empty token sets canSearchPosts to false, which makes searchPost return early.
     * The author id comes from the election content, then the post content, then 0.
     */
    private suspend fun loadPosts(response: PageResponse<News>?) {
        val newsModels = arrayListOf<NewsModel>()
        loadedNews.forEach { news ->
            val newsModel = NewsModel.NorPostItem(news)
            newsModels.add(newsModel)
        }
        if (response == null) {
            postResult.postValue(newsModels)
            return
        }
        if (TextUtils.isEmpty(response.token)) {
            canSearchPosts = false
        } else {
            canSearchPosts = true
            postToken = response.token
        }
        if (response.list.isNullOrEmpty()) {
            postResult.postValue(newsModels)
            return
        }
        response.list.forEach { news ->
            val electionPostContent = news.realElectionContent
            val userId =
                electionPostContent?.userId ?: news.realPostContent?.userId ?: 0L
            if (BlockHelper.isUserBlocked(userId)) {
                return@forEach
            }
            // The id is reset before the insert so that findNewsById below looks up the same
            // newsId that was stored.
            news.resetNewsId()
            newsDb.newsDao().insertOrUpdate(news)
            // The stored row, not the response object, is what gets kept; if the lookup returns
            // null the item is dropped.
            val savedNews = newsDb.newsDao().findNewsById(news.newsId)

            if (savedNews != null) {
                loadedNews.add(savedNews)
                val postContent = savedNews.realPostContent
                newsModels.add(NewsModel.NorPostItem(savedNews))
            }
        }
        postResult.postValue(newsModels)
    }

    /**
     * Running post search; searchPost returns early while it is active, and restartSearch replaces
     * it.
     */
    var searchJob: Job? = null

    /**
     * Requests one media page at a time. If nextPage differs from pageNo, more pages exist and
     * pageNo moves on; for example pageNo 1 with nextPage 2 sets pageNo to 2, and a later nextPage
     * of 2 sets hasMorePosts to false. Nothing in this class resets pageNo or hasMorePosts.
     */
    fun getSearchMedias() {
        if (hasMorePosts && keywordFlow.value.isNotEmpty()) {
            val mediaFlow = UserSingleton.requestFlow {
                val paramMap = hashMapOf<String, Any>()
                paramMap["key_word"] = keywordFlow.value
                paramMap["page_no"] = pageNo
                paramMap["page_size"] = 20
                searchMediaInfo(paramMap)
            }
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IO) {
                UserSingleton.collectFlow(mediaFlow, RetryPolicy(true) { e ->
                    e is CancellationException
                }, {
                    mediaResult.postValue(arrayListOf())
                }) { response ->
                    firstPage = pageNo == 1
                    if (response.nextPage != pageNo) {
                        hasMorePosts = true
                        pageNo = response.nextPage
                    } else {
                        hasMorePosts = false
                    }
                    if (response.list.isNullOrEmpty()) {
                        mediaResult.postValue(arrayListOf())
                    } else {
                        // Media ids already followed in the local database get follow = 1; map is
                        // used only for that side effect. Blocked media are then filtered out of
                        // the posted list.
                        val followedIds = newsRepository.database.newsMediaDao().getFollowedMediaIds()
                        response.list.map { media ->
                            if (followedIds.contains(media.mediaId)) {
                                media.follow = 1
                            }
                        }
                        mediaResult.postValue(response.list.filter {
                            !BlockHelper.isMediaBlocked(it.mediaId)
                        })
                    }
                }
            }
        }
    }

    /**
     * Only loadPosts sets this to false, and only restartSearch sets it back to true.
     */
    private var canSearchPosts = true

    /**
     * Only getSearchMedias reads or writes this, as its media paging flag.
     */
    var hasMorePosts: Boolean = true

    var postToken = ""

    val postResult = MutableLiveData<List<NewsModel>>()

    /**
     * The database is opened on first use, which happens inside loadPosts on the IO dispatchers.
     */
    private val newsDb by lazy {
        NewsDb.getInstance(NewsApplication.appContext)
    }

    /**
     * A blank key is ignored. isRestart clears the cursor so the first page is requested.
     * requestServer or tagMode sends the key as a tag; otherwise it is sent as a keyword or a
     * keyword list.
     */
    fun getSearchNews(
        searchKey: String,
        isRestart: Boolean,
        requestServer: Boolean
    ) {
        if (searchKey.trim().isEmpty()) return
        if (isRestart) {
            newsToken = ""
            hasMoreNews = true
        }
        if (!hasMoreNews) {
            return
        }

        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IO) {
            val newsLiveData = NewsLiveData(arrayListOf(), 0)
            val newsFlow = UserSingleton.requestFlow {

                val paramMap = hashMapOf<String, Any>()

                if (requestServer || tagMode) {
                    paramMap["token"] = newsToken
                    paramMap["tag"] = searchKey
                } else {
                    // Keywords joined by a middle dot are sent as a list
                    if (searchKey.contains("·")) {
                        paramMap["token"] = newsToken
                        // For example "city · rain" becomes the list ["city", "rain"].
                        paramMap["key_word_list"] = searchKey.split("·").map { it.trim() }
                    } else {
                        paramMap["token"] = newsToken
                        paramMap["key_word"] = searchKey
                    }
                }

                searchNews(paramMap)
            }
            UserSingleton.collectFlow(newsFlow, RetryPolicy(true) { e ->
                e is CancellationException
            }, {
                newsLiveData.news = arrayListOf()
                newsResult.postValue(newsLiveData)
            }) { response ->
                newsToken = response.token
                hasMoreNews = !TextUtils.isEmpty(newsToken)
                if (response.list.isNullOrEmpty()) {
                    newsLiveData.news = arrayListOf()
                } else {
                    // Stored results for earlier searches are cleared only on a restart whose
                    // response is non-empty, so an empty restart page leaves the old rows in
                    // place.
                    if (isRestart) {
                        newsRepository.clearSearchNews()
                    }
                    val searchNewsList = arrayListOf<SearchNews>()
                    response.list.forEach {
                        it.resetNewsId()
                    }
                    // Blocked news are dropped before saving; map is used only for its side
                    // effects of saving each item and recording its link to this search key.
                    val newsDbList = response.list.filter {
                        BlockHelper.isNewsBlocked(it).not()
                    }.map {
                        it.type = "search"
                        it.newsType = it.mediaId.toString()
                        newsRepository.saveNews(it)
                        searchNewsList.add(SearchNews(it.newsId, searchKey, it.linkUrl))
                    }
                    newsRepository.insertSearchNews(searchNewsList)
                }

                // Everything stored for this key is reread, so later pages are added to earlier
                // ones in the posted list.
                val localNewsDbList =
                    newsRepository.database.newsDao().getSearchNews(searchKey).filter {
                        BlockHelper.isNewsBlocked(it).not()
                    }.map {
                        NewsModel.SearchNewsItem(it)
                    }
                newsLiveData.news = localNewsDbList
                newsResult.postValue(newsLiveData)
            }
        }
    }

    /**
     * Uses the value setter, so this must run on the main thread, unlike the postValue calls
     * elsewhere.
     */
    fun setKeyword(key: String, isSystemTagClick: Boolean) {
        tagMode = isSystemTagClick
        searchKeyword.value = key
    }

    /**
     * An empty postToken asks for refresh_mode 0 (first page); a stored token asks for mode 1
     * (next page). A failing flow posts an empty list through catch.
     */
    fun searchPost(searchKey: String) {
        if (!canSearchPosts) {
            return
        }
        if (searchJob?.isActive == true) {
            return
        }
        searchJob = viewModelScope.launch(Dispatchers.IO + AppDispatchers.IO) {
            val newsFlow = UserSingleton.requestFlow {

                val paramMap = hashMapOf<String, Any>()

                paramMap["token"] = postToken

                paramMap["keyword"] = searchKey

                paramMap["refresh_mode"] = if (TextUtils.isEmpty(postToken)) 0 else 1

                searchUgcContent(paramMap)
            }.catch {
                it.message
                postResult.postValue(arrayListOf())
            }
            UserSingleton.collectFlow(newsFlow) {
                loadPosts(it)
            }
        }
    }

    fun restartSearch(searchKey: String) {
        // The old job is cancelled and awaited before the reset, so it cannot touch loadedNews
        // after the clear; searchJob is nulled so the searchPost call below is not skipped.
        val previousJob = searchJob
        previousJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Main) {
            previousJob?.join()
            searchJob = null
            canSearchPosts = true
            postToken = ""
            loadedNews.clear()
            searchPost(searchKey)
        }
    }


    /**
     * An empty or null link posts false without any request; TextUtils.isEmpty returns true for
     * null, so link is non-null past this check.
     */
    fun submitRecommendMedia(link: String?) {
        if (TextUtils.isEmpty(link)) {
            recommendSubmitted.postValue(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IO) {
            val mediaFlow = UserSingleton.requestFlow {
                recommendNewsMedia(RecommendMediaReq(link!!))
            }
            UserSingleton.collectFlow(mediaFlow, RetryPolicy(true) { e ->
                e is CancellationException
            }, {
                recommendSubmitted.postValue(false)
            }) {
                recommendSubmitted.postValue(true)
            }
        }
    }

    /**
     * Same paging as getSearchNews, keyed by videoToken and hasMoreVideos. Here resetNewsId runs
     * only on items that passed the block filter, and the posted list is every stored video row
     * for the key.
     */
    fun getSearchVideo(searchKey: String, restart: Boolean) {
        if (searchKey.trim().isEmpty()) return
        if (restart) {
            videoToken = ""
            hasMoreVideos = true
        }
        if (!hasMoreVideos) {
            return
        }
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IO) {
            val videoFlow = UserSingleton.requestFlow {
                val paramMap = hashMapOf<String, Any>()

                paramMap["token"] = videoToken
                paramMap["key_word"] = searchKey

                searchShortVideos(paramMap)
            }
            UserSingleton.collectFlow(videoFlow, RetryPolicy(true) { e ->
                e is CancellationException
            }, {
                videoResult.postValue(emptyList())
            }) { response ->
                videoToken = response.token
                hasMoreVideos = !TextUtils.isEmpty(videoToken)
                if (!response.list.isNullOrEmpty()) {
                    if (restart) {
                        // As with news, stored videos are cleared only on a restart with a
                        // non-empty response.
                        newsRepository.clearSearchVideos()
                    }
                    val searchVideoList = arrayListOf<SearchVideoNews>()
                    val newsDbList = response.list.filter {
                        BlockHelper.isNewsBlocked(it).not()
                    }.map {
                        it.resetNewsId()
                        it.type = "search"
                        it.newsType = it.mediaId.toString()
                        newsRepository.saveNews(it)
                        searchVideoList.add(SearchVideoNews(it.newsId, searchKey))
                    }
                    newsRepository.insertSearchVideoNews(searchVideoList)
                }

                val localNewsDbList =
                    newsRepository.database.newsDao().getSearchVideoNews(searchKey).filter {
                        BlockHelper.isNewsBlocked(it).not()
                    }.map {
                        NewsModel.CommonNewsItem(it)
                    }
                videoResult.postValue(localNewsDbList)
            }
        }
    }

    /**
     * Empty once a response returns no token; getSearchVideo then stops until a call with restart.
     */
    var videoToken = ""

    var hasMoreVideos = true

    val videoResult = MutableLiveData<List<NewsModel>>()
}
