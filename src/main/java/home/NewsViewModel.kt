package home

import app.adapter.FeedTag
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import localnews.api.UserCenter
import localnews.api.UserSingleton
import category.CategoryManager
import app.city.CityLocator
import com.telrenia.android.localnews.model.MediaDetailModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ext.PairMediatorLiveData
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import com.tencent.mmkv.MMKV
import filter.NewsFilter
import follow.FollowCityCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import request.RetryPolicy
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.BlockHelper
import news.task.AppStateMonitor

class NewsViewModel : BaseViewModel() {
    var localTopHeader: NewsModel.LocalTopHeaderItem? = null
    var locationMode = 0
    var localPage = 0
    var foryouKrPolicyRecommend: NewsModel.KrPolicyRecommend? = null
    var lastRefreshTime = 0L
    var requestCount = 0
    var retryCount = 0
    var recommendTimestamp = 0L
    var currentNews: News? = null
    var foryouElectionSchedule: NewsModel.ForyouElectionScheduleItem? = null
    var localKrBlogRecommend: NewsModel.LocalKrBlogRecommend? = null
    var krPolicyRecommend: NewsModel.KrPolicyRecommend? = null
    var shortsVideo: NewsModel.ShortsVideoItem? = null
    var topicPage = 0
    var cityPage = 0
    var shortsPage = 0
    val headlinesLiveData = MutableLiveData<NewsLiveData>()
    val foryouPopupNews = MutableLiveData<News>()
    val foryouNewsLiveData = MutableLiveData<NewsLiveData>()
    val recommendMediaLiveData = MutableLiveData<List<NewsMedia>>()
    val localNewsLiveData = MutableLiveData<NewsLiveData>()
    val categoryNewsLiveData = MutableLiveData<NewsLiveData>()
    val localServices = ArrayList<LocalService>()
    val localPopupNews = MutableLiveData<News>()
    val cityNewsLiveData = MutableLiveData<NewsLiveData>()
    val newsListLiveData = MutableLiveData<NewsLiveData>()
    val followMediaLiveData = MutableLiveData<NewsModel.FollowMediaItem>()
    val followNewsWithMedia = PairMediatorLiveData(newsListLiveData, followMediaLiveData)
    /**
     * MMKV key under which the shorts video token is read.
     */
    val videoTokenKey = "MMKV_VIDEO_TOKEN"
    val hotWordNews = MutableLiveData<News>()
    var isFirstNewsLoad = true
    var foryouReady = true
    var hasMoreHeadlines = true
    var hasMoreLocal = true
    var hasMoreCategory = true
    val mediaDetails = ArrayList<MediaDetailModel>()
    val topicNewsLiveData = MutableLiveData<NewsLiveData>()
    var hasMoreTopic = true
    val refreshInterval = 100L
    val deepLinkNewsLiveData = MutableLiveData<News>()
    val popupNewsLiveData = MutableLiveData<News>()
    val popupShownLiveData = MutableLiveData<Boolean>()
    val popupNewsState = PairMediatorLiveData(popupNewsLiveData, popupShownLiveData)
    val hotWordMutex = Mutex()
    var followCityId = ""
    var pendingKey = ""
    var isFirstLocalLoad = true
    var isFirstCityLoad = true
    val keywordItems = ArrayList<FeedTag>()
    val areaKeyWords = ArrayList<AreaKeyWord>()
    val newsTags = ArrayList<String>()
    val categoryTags = ArrayList<FeedTag.CategoryTag>()
    var hotWord = ""
    var lastCityName = ""
    val localAreaKeyWords = ArrayList<AreaKeyWord>()
    val localNewsTags = ArrayList<String>()
    val localCategoryTags = ArrayList<FeedTag.CategoryTag>()
    var topicId = ""
    val topicInfoLiveData = MutableLiveData<TopicInfoResp>()
    var topicName = ""
    var topicDesc = ""
    var isFirstTopicLoad = true
    val topicDetailNewsLiveData = MutableLiveData<NewsLiveData>()
    val followCitiesLiveData = MutableLiveData<List<FollowCityListItem>>()
    val hotWordRecommendState = MutableLiveData<Triple<Boolean, Boolean, News>>()

    suspend fun requestKrBlogRecommend() {
        try {
            val result = UserSingleton.request(KrBlogRecommendRequest())
            val news = result.data?.data?.news
            val error = result.error
            if (error == null && news != null && !BlockHelper.isNewsBlocked(news)) {
                // The id is reset before the insert, and the type is set so the stored row is
                // marked as a blog item. On any failure the previous recommendation is kept.
                news.resetNewsId()
                news.type = "kr_blog"
                newsRepository.insertNews(news)
                localKrBlogRecommend = NewsModel.LocalKrBlogRecommend(news)
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
        }
    }

    suspend fun requestElectionSchedule(position: Int): NewsModel.ForyouElectionScheduleItem? {
        var scheduleItem: NewsModel.ForyouElectionScheduleItem? = null
        try {
            val result = UserSingleton.request(ElectionScheduleRequest())
            val data = result.data?.data
            val error = result.error
            // Returns null on an error, on an empty list or on any exception.
            if (error == null) {
                if (!data?.list.isNullOrEmpty()) {
                    data?.list.toString()
                    val list = data?.list
                    if (list != null) {
                        scheduleItem = NewsModel.ForyouElectionScheduleItem(list, position)
                    }
                }
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
        }
        return scheduleItem
    }

    fun handleForyouNoNetwork(loadKey: Int, data: NewsLiveData) {
        // Key 0 marks the data as offline and loads a fallback list; any other key posts an empty
        // list and sets the ready flag again, so the next load with a nonzero key fetches instead
        // of posting empty.
        if (loadKey == 0) {
            data.notifyNoNetwork = true
            data.noNetWork = true
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = NoNetworkNewsJob(this, data))
        } else {
            foryouReady = true
            data.news = ArrayList()
            foryouNewsLiveData.postValue(data)
        }
    }

    suspend fun loadMediaDetails() {
        // Cleared before the request, so any failure leaves the list empty. This method does not
        // catch exceptions; they reach the caller.
        mediaDetails.clear()
        val result = UserSingleton.request(MediaListRequest())
        val data = result.data?.data
        val error = result.error
        if (error == null) {
            if (!data?.list.isNullOrEmpty()) {
                data?.list.toString()
                val list = data?.list
                if (list != null) {
                    val medias = list.filter { !BlockHelper.isMediaBlocked(it.mediaId) }
                    val headers = medias.map { MediaDetailModel.MediaHeaderItem(it) }
                    // The top header always comes first, followed by one header per media that is
                    // not blocked.
                    mediaDetails.add(MediaDetailModel.TopHeaderItem())
                    mediaDetails.addAll(headers)
                }
            }
        }
        error?.toString()
    }

    suspend fun requestLocalTopNews(): NewsModel.LocalTopHeaderItem? {
        var headerItem: NewsModel.LocalTopHeaderItem? = null
        try {
            val cityId = CityLocator.getLocationCityId()
            val result = UserSingleton.request(LocalTopNewsRequest(cityId))
            val data = result.data?.data
            val error = result.error
            // Returns null on an error, on an empty list or on any exception; exceptions are also
            // logged.
            if (error == null) {
                if (!data?.list.isNullOrEmpty() && data != null) {
                    val list = data.list
                    if (list != null) {
                        headerItem = NewsModel.LocalTopHeaderItem(list)
                    }
                }
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
            AppLogger.logError("getLocalTopNews", e)
        }
        return headerItem
    }

    suspend fun filterNewsList(list: List<News>, keyword: String) = NewsFilter.filter(list, keyword)

    suspend fun requestShortsVideo(): NewsModel.ShortsVideoItem? {
        var shortsItem: NewsModel.ShortsVideoItem? = null
        try {
            var token = ""
            // A missing token or a failed read leaves the token empty, and the request is still
            // sent.
            try {
                val saved = MMKV.defaultMMKV().decodeString(videoTokenKey)
                if (saved != null) {
                    token = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            val result = UserSingleton.request(ShortsVideoRequest(token))
            val data = result.data?.data
            val error = result.error
            if (error == null) {
                if (!data?.list.isNullOrEmpty()) {
                    data?.list.toString()
                    // Blocking is applied after taking eight, so fewer than eight videos can
                    // remain, and the item is built even when all were filtered out.
                    val videos = data?.list?.take(8)?.filter { !BlockHelper.isNewsBlocked(it) }
                    shortsItem = NewsModel.ShortsVideoItem(videos)
                }
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
        }
        return shortsItem
    }

    fun buildKeywordItems() {
        // Area keywords first, then tags that are not an area, then categories until ten items
        if (keywordItems.size < 10) {
            keywordItems.clear()
            for (word in areaKeyWords.shuffled()) {
                keywordItems.add(FeedTag.AreaTag(word))
            }
            for (tag in newsTags.shuffled()) {
                // A tag is dropped when, after trimming, it matches an area's showName, so the
                // same word never appears twice.
                val sameArea = areaKeyWords.firstOrNull { it.showName.trim() == tag.trim() }
                if (sameArea == null) {
                    keywordItems.add(FeedTag.KeywordTag(tag))
                }
            }
            // Can go negative when area and keyword tags already reach ten, and then no category
            // is added. With areas and tags each capped at three by collectKeywords, at most six
            // items come before this, so at least four category slots stay open. Example: three
            // areas and three tags, one equal to an area, give five items, leaving five slots.
            val remaining = 10 - keywordItems.size
            for ((index, item) in categoryTags.shuffled().withIndex()) {
                if (index < remaining) {
                    keywordItems.add(item)
                }
            }
        }
    }

    fun retryLoadNews(loadKey: Int): Boolean {
        var retried = false
        // Returns false, without launching, once retryCount reaches three.
        if (retryCount < 3) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = RetryNewsJob(this, loadKey))
            retried = true
        }
        return retried
    }

    /**
     * Same rules as collectKeywords, applied to the local lists, which are kept separate from the
     * main ones.
     */
    fun collectLocalKeywords(news: News) {
        try {
            if (localAreaKeyWords.size < 3) {
                val areaListFromJson = news.areaListFromJson
                if (!areaListFromJson.isNullOrEmpty()) {
                    for (word in areaListFromJson) {
                        if (localAreaKeyWords.size < 3 && !localAreaKeyWords.contains(word)) {
                            localAreaKeyWords.add(word)
                        }
                    }
                }
            }
            if (localNewsTags.size < 3) {
                for (tag in news.newsTags) {
                    val trimmed = tag.trim()
                    if (trimmed.isNotEmpty() && !localNewsTags.contains(trimmed) && localNewsTags.size < 3) {
                        localNewsTags.add(trimmed)
                    }
                }
            }
            val category = CategoryManager.getCategory(news.categoryId)
            if (category != null) {
                val user = UserCenter.getUser()
                if (user != null) {
                    val preferenceCategories = user.preferenceCategories
                    if (preferenceCategories != null) {
                        val categoryTag = if (preferenceCategories.contains(category.id)) {
                            FeedTag.CategoryTag(category.name, category.id, 1)
                        } else {
                            FeedTag.CategoryTag(category.name, category.id, 0)
                        }
                        if (localCategoryTags.none { it.id == categoryTag.id }) {
                            localCategoryTags.add(categoryTag)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    fun collectKeywords(news: News) {
        try {
            // Each list holds at most three entries. The size is checked again inside the loop
            // because the list grows while one news item is scanned.
            if (areaKeyWords.size < 3) {
                val areaListFromJson = news.areaListFromJson
                if (!areaListFromJson.isNullOrEmpty()) {
                    for (word in areaListFromJson) {
                        if (areaKeyWords.size < 3 && !areaKeyWords.contains(word)) {
                            areaKeyWords.add(word)
                        }
                    }
                }
            }
            if (newsTags.size < 3) {
                for (tag in news.newsTags) {
                    // Tags are compared after trimming, so tags differing only in spaces count
                    // once, and blank tags are skipped.
                    val trimmed = tag.trim()
                    if (trimmed.isNotEmpty() && !newsTags.contains(trimmed) && newsTags.size < 3) {
                        newsTags.add(trimmed)
                    }
                }
            }
            val category = CategoryManager.getCategory(news.categoryId)
            if (category != null) {
                val user = UserCenter.getUser()
                if (user != null) {
                    val preferenceCategories = user.preferenceCategories
                    if (preferenceCategories != null) {
                        // Level 1 marks a category the user prefers, 0 any other. No tag is added
                        // when the user or their preference list is null, and a category already
                        // present is not added twice.
                        val categoryTag = if (preferenceCategories.contains(category.id)) {
                            FeedTag.CategoryTag(category.name, category.id, 1)
                        } else {
                            FeedTag.CategoryTag(category.name, category.id, 0)
                        }
                        if (categoryTags.none { it.id == categoryTag.id }) {
                            categoryTags.add(categoryTag)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    fun loadCityNews(loadKey: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = ComicNewsListLoader(loadKey, this))
    }

    fun loadDeepLinkHotWordNews() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            // The lock keeps concurrent calls from running the recommendation lookup at the same
            // time.
            hotWordMutex.withLock {
                val news = getRecommendWithCover(0)
                if (news != null && !news.hasCover()) {
                    news.toString()
                }
                if (news != null) {
                    news.newsId
                    deepLinkNewsLiveData.postValue(news)
                }
            }
        }
    }

    fun loadCityNewsList(cityId: String, cityName: String, loadKey: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = FollowCityNewsCoroutine(loadKey, this, cityName, cityId))
    }

    fun loadFollowingMedia() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val followingList = newsRepository.getFollowingMedia()
            var mediaList: List<NewsMedia> = followingList
            if (mediaList.isEmpty()) {
                // Fall back to the configured default media when nothing is followed
                val defaultMedias = AppStateMonitor.instance?.defaultMedias
                if (defaultMedias != null) {
                    mediaList = defaultMedias
                }
            }
            // The count carries the full list size while the item shows at most four entries.
            // Example: nine followed media give a count of 9 and four shown.
            val mediaResult = NewsModel.FollowMediaItem(ArrayList(), mediaList.size)
            val medias = ArrayList<NewsMedia>()
            var count = 0
            for (item in mediaList) {
                if (count >= 4) {
                    break
                }
                medias.add(item)
                count++
            }
            mediaResult.medias = medias
            followMediaLiveData.postValue(mediaResult)
        }
    }

    fun postEmptyForyouNews(loadKey: Int) {
        val noNews = NewsLiveData(ArrayList(), loadKey)
        noNews.loadKey = loadKey
        noNews.news = ArrayList()
        foryouNewsLiveData.postValue(noNews)
    }

    fun loadForyouPopup(forceLoad: Boolean) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            // A stored recommendation with a cover is preferred; the network is used only when
            // none is found. A stored result is posted only when forceLoad is set.
            val recommend = getRecommendWithCover(0)
            if (recommend == null) {
                val data = UserSingleton.requestFlow(ForyouPopupRequestLambda)
                UserSingleton.collectFlow(data, RetryPolicy(true, ForyouCancellationPredicate()), ForyouErrorLogger, ForyouPopupNewsCoroutine(this@NewsViewModel, forceLoad))
            } else {
                recommend.toString()
                if (forceLoad) {
                    foryouPopupNews.postValue(recommend)
                }
            }
        }
    }

    fun loadMoreForyou(loadKey: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = LocalNewsLoader(loadKey, this))
    }

    fun loadLocalPopup() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val data = UserSingleton.requestFlow(PopRecommendRequest)

            val retryPolicy = RetryPolicy(true, CancellationExceptionPredicate())

            val errorHandler = ThrowableLogger
            val collector = PopupRecommendNewsLoader(this@NewsViewModel)
            UserSingleton.collectFlow(data, retryPolicy, errorHandler, collector)

        }
    }

    fun refreshNews(forceRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = OpenScreenNewsJob(forceRefresh, this))
    }

    fun loadCategoryNews(category: NewsCategory, loadKey: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = PreferenceNewsLoader(loadKey, this, category))
    }

    fun loadRecommendMedia() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            newsRepository.database.mediaDao().recommendMediaFlow().collect(NewsListCollector(this@NewsViewModel))
        }
    }

    /**
     * Each call reads one recommended item and recurses only while it has no cover, so a call
     * starting at depth 0 makes at most seven lookups (depths 0 through 6). A blocked item ends
     * the search with null at once instead of trying the next one.
     */
    suspend fun getRecommendWithCover(depth: Int): News? {
        val recommendedNews = newsRepository.getNewsByRecommend()
        if (recommendedNews != null) {
            val notBlocked = !BlockHelper.isNewsBlocked(recommendedNews)
            if (notBlocked) {
                val hasCover = recommendedNews.hasCover()
                if (hasCover) {
                    return recommendedNews
                }
                if (depth <= 5) {
                    return getRecommendWithCover(depth + 1)
                }
                return null
            }
            return null
        }
        return null
    }

    fun loadTopicNewsList() {
        // Once no more topic news is expected, an empty list is posted and no request is made.
        if (hasMoreTopic) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                try {
                    val data = NewsLiveData(ArrayList(), 0)
                    val request = UserSingleton.requestFlow(TopicNewsRequest(this@NewsViewModel))
                    val policy = RetryPolicy(true, TopicCancellationPredicate())
                    val errorHandler = TopicErrorHandler(this@NewsViewModel, data)
                    val collector = TopicNewsCollector(this@NewsViewModel, data)

                    UserSingleton.collectFlow(request, policy, errorHandler, collector)
                } catch (e: Throwable) {
                    AppLogger.logError("getTopicNewsList", e)
                }
            }
        } else {
            val noNews = NewsLiveData(ArrayList(), 0)
            noNews.news = ArrayList()
            hasMoreTopic = false
            topicNewsLiveData.postValue(noNews)
        }
    }

    fun loadHeadLinesNews(loadKey: Int) {
        // Once no more headlines are expected, an empty list is posted and no request is made.
        if (hasMoreHeadlines) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                try {
                    val timestamp = lastRefreshTime
                    // With no earlier refresh time, the current time is sent as the request time.
                    val newsTime = if (timestamp == 0L) System.currentTimeMillis() else timestamp
                    val data = NewsLiveData(ArrayList(), loadKey)
                    val request = UserSingleton.requestFlow(NewestNewsRequest(loadKey, newsTime))
                    val policy = RetryPolicy(true, HeadlinesCancellationPredicate())
                    val errorHandler = NewsRetryErrorHandler(this@NewsViewModel, loadKey, data)
                    val collector = HeadlinesNewsLoader(this@NewsViewModel, loadKey, data)

                    UserSingleton.collectFlow(request, policy, errorHandler, collector)
                } catch (e: Throwable) {
                    AppLogger.logError("headLinesNews", e)
                }
            }
        } else {
            val noNews = NewsLiveData(ArrayList(), loadKey)
            noNews.loadKey = loadKey
            noNews.news = ArrayList()
            hasMoreHeadlines = false
            headlinesLiveData.postValue(noNews)
        }
    }

    fun isFollowingCurrentCity(): Boolean {
        // Only location mode 1 can count as following the current city; any other mode gives
        // false.
        if (locationMode != 1) {
            return false
        }
        val followCities = FollowCityCache.followCities
        // True when no city is followed or the only followed city is the current one
        return synchronized(followCities) {
            if (followCities.isEmpty()) {
                true
            } else if (followCities.size == 1) {
                followCities[0].isSameCity(CityLocator.getServiceCityId2(), CityLocator.getDisplayCityName2())
            } else {
                false
            }
        }
    }

    fun requestDeepLinkHotWordNews() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val data = UserSingleton.requestFlow(HotWordRecommendRequest)

            val policy = RetryPolicy(true, PopRecommendCancelPredicate())

            val handler = IgnoreErrorHandler
            val loader = DeepLinkHotWordRecommendCoroutine(this@NewsViewModel)
            UserSingleton.collectFlow(data, policy, handler, loader)
        }
    }

    /**
     * Clears the timestamp, hot word and pending key together.
     */
    fun resetRecommendState() {
        recommendTimestamp = 0L
        hotWord = ""
        pendingKey = ""
    }

    fun loadNewsList(loadKey: Int) {
        // Only the first load fetches; later calls post an empty list.
        if (isFirstNewsLoad) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = FollowNewsCoroutine(loadKey, this))
        } else {
            val noNews = NewsLiveData(ArrayList(), loadKey)
            noNews.loadKey = loadKey
            noNews.news = ArrayList()
            isFirstNewsLoad = false
            newsListLiveData.postValue(noNews)
        }
    }

    fun loadForyouNews(loadKey: Int) {
        // A load with key 0 resets the ready flag, so it always fetches; other keys get an empty
        // list while not ready.
        if (loadKey == 0) {
            foryouReady = true
        }
        if (foryouReady) {
            viewModelScope.launch(Dispatchers.IO, block = ForYouNewsLoader(loadKey, this))
        } else {
            postEmptyForyouNews(loadKey)
        }
    }
}
