package app.home.viewmodel

import androidx.lifecycle.viewModelScope
import app.room.DispatcherRunner
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.BlockHelper
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.ComicsNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.PageResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.NewsApi
import localnews.api.UserSingleton
import network.flow.ExceptionFilter
import network.flow.RetryPolicy
import repository.newsdb.ClearCityNewsStep
import java.util.concurrent.CancellationException
import android.text.TextUtils
import app.city.CityLocator
import app.network.flow.requestFlow
import app.support.ElectionHelper
import app.support.KrPolicyRecommendHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import com.telrenia.android.localnews.network.rsp.KrPolicyRecommendRsp
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.optimobi.ads.admanager.log.ThrowableLogHelper
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.support.KeyValueStore
import app.support.coroutineErrorHandler
import com.telrenia.android.localnews.model.PreferenceNews
import com.telrenia.android.localnews.network.event.NewsRefreshEvent
import com.telrenia.android.localnews.network.req.PreferenceNewsReq
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import localnews.api.NewsApiClient
import repository.newsdb.NewsRepository

/**
 * Coroutine cancellation surfaces as this exception type on the JVM, so it is told apart from
 * request failures here.
 */
internal class ComicCancelCheck : ExceptionFilter {

    override fun matches(throwable: Throwable): Boolean {
        return throwable is CancellationException
    }
}

internal class ComicsRequestBuilder(
    private val refreshMode: Int,
    private val viewModel: NewsViewModel
) : (NewsApi) -> Any {
    override fun invoke(source: NewsApi): Any {
        val param = HashMap<String, Any>()
        param.put("refresh_mode", refreshMode)
        // The token from the previous page selects the next page; it is empty before the first
        // call.
        param.put("token", viewModel.comicsToken)
        return source.getKrComicNews(param)
    }
}

internal class ComicsPageCollector(
    private val viewModel: NewsViewModel,
    private val refreshMode: Int,
    private val pullRefresh: Ref.BooleanRef,
    private val retryFetch: Ref.BooleanRef,
    private val liveData: NewsLiveData
) : suspend (PageResponse) -> Unit {
    override suspend fun invoke(data: PageResponse) {
        viewModel.comicsToken = data.token
        viewModel.comicsRetryCount = 0
        // An empty token marks the last page, so later non-refresh loads return early.
        viewModel.hasMoreComics = data.token.length > 0
        val filtered = data.list?.filter { !BlockHelper.isBlocked(it) }
        if (refreshMode == 0) {
            pullRefresh.element = filtered == null || filtered.isEmpty()
        }
        // A page that is empty after block filtering fetches the next page instead of posting
        // nothing, as long as more pages exist.
        if (filtered == null || filtered.isEmpty()) {
            if (viewModel.hasMoreComics) {
                viewModel.getComicNewsList(refreshMode)
                retryFetch.element = true
            }
            return
        }
        // The cache is cleared only on refresh and only once a non-empty page has arrived, so a
        // failed or empty refresh keeps the old comics.
        if (refreshMode == 0) {
            viewModel.repository.clearComicsNews()
        }
        // Ids are reset before the link rows are built from them, so both tables share the same
        // ids.
        filtered.forEach { it.resetNewsId() }
        viewModel.repository.insertComicsNews(filtered.map { ComicsNews(it.newsId) })
        filtered.forEach {
            it.newsType = it.mediaId.toString()
            it.type = "comics"
            viewModel.repository.insertNews(it)
        }
        // The whole cached comics list is re-read, so appended pages show together with earlier
        // ones. Blocked items are filtered again.
        val data = viewModel.repository.getNewsListByType("comics")
            .filterNot { BlockHelper.isBlocked(it) }
            .map { NewsModel.ComicsItem(it) }
        liveData.setNews(data)
    }
}

// Retries the comics request up to three times, then falls back to cached comics or an empty page.
internal class ComicErrorRetryHandler(
    private val viewModel: NewsViewModel,
    private val refreshMode: Int,
    private val liveData: NewsLiveData
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (viewModel.comicsRetryCount < 3) {
            viewModel.viewModelScope.launch(
                Dispatchers.IO + AppDispatchers.exceptionHandler,
                block = RetryComicsCoroutine(viewModel, refreshMode, null)
            )
        } else {
            // Resetting the count lets the next load start a fresh series of retries.
            viewModel.comicsRetryCount = 0
            if (refreshMode == 0) {
                liveData.apply { this.setNoNetWork(true) }
                liveData.setNotifyNoNetwork(true)
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + AppDispatchers.exceptionHandler,
                    block = LoadLocalComicsCoroutine(viewModel, liveData, null)
                )
            } else {
                // Further pages stay allowed after a failed page load, so the user can try again.
                viewModel.hasMoreComics = true
                liveData.setNews(ArrayList())
                viewModel.localNewsLiveData.postValue(liveData)
            }
        }
    }
}

internal class ComicNewsListLoader(
    private val refreshMode: Int,
    private val viewModel: NewsViewModel
) {
    suspend fun run() {
        try {
            // A refresh always fetches, even after the last page was reached.
            if (refreshMode == 0) {
                viewModel.hasMoreComics = true
            }
            val data = NewsLiveData(ArrayList(), refreshMode)
            // A load-more with no pages left returns without posting anything.
            if (!viewModel.hasMoreComics) {
                return
            }
            val client = UserSingleton.client
            val flow = client.requestFlow(block = ComicsRequestBuilder(refreshMode, viewModel))
            val pullRefresh = Ref.BooleanRef()
            pullRefresh.element = refreshMode == 0
            val retryFetch = Ref.BooleanRef()
            client.collectRequest(
                flow,
                RetryPolicy(true, ComicCancelCheck()),
                ComicErrorRetryHandler(viewModel, refreshMode, data),
                ComicsPageCollector(
                    viewModel,
                    refreshMode,
                    pullRefresh,
                    retryFetch, data)
            )
            viewModel.localNewsLiveData.postValue(data)
        } catch (th: Throwable) {
            // Failures are logged and swallowed, so the caller's coroutine is not cancelled by
            // them.
            AppLogger.logError("getComicNewsList", th)
        }
    }
}

internal class FollowCityNewsLoader(
    private val viewModel: NewsViewModel,
    private val page: Int,
    private val cityName: String,
    private val cityCode: String,
    private val liveData: NewsLiveData
) : suspend (PageResponse) -> Unit {
    override suspend fun invoke(data: PageResponse) {
        viewModel.followCityToken = data.token
        viewModel.followCityRetryCount = 0
        viewModel.hasMoreFollowCity = data.token.length > 0
        data.list?.size
        if ((data.list == null || data.list.isEmpty())) {
            if (viewModel.hasMoreFollowCity) {
                // An empty page with a token left asks for the next page of the same city.
                viewModel.getFollowCityNews(cityName, cityCode, page)
            } else {
                // With no pages left, the newest cached news for the city is shown, at most 20
                // items.
                val data = viewModel.repository.getCityNews(cityCode, 20).map { it.newsId }
                liveData.setNews(viewModel.repository.getNewsByIds(cityCode, data).map {
                    if (it.objType == ObjTypeEnum.Post.type) {
                        // Post content is resolved before the item is wrapped for display.
                        it.getRealPostContent()
                        NewsModel.NorPostItem(it)
                    } else {
                        NewsModel.CommonNewsItem(it)
                    }
                })
                viewModel.followCityNewsLiveData.postValue(liveData)
            }
        } else {
            if (page == 0) {
                // On the first page, old city news is cleared inside one transaction before the
                // fresh page is inserted.
                DispatcherRunner.runInTransaction(
                    viewModel.repository.database,
                    ClearCityNewsStep(viewModel.repository, cityCode, null)
                )
            }
            data.list.forEach { it.resetNewsId() }
            viewModel.repository.insertCityNews(data.list.map { CityNews(it.newsId, cityCode) })
            data.list.forEach {
                it.newsType = cityCode
                it.type = "city"
                viewModel.repository.insertNews(it)
            }
            val items = viewModel.repository.getCityNewsList(cityCode, page == 0)
            liveData.setNews(items.filterNot { BlockHelper.isBlocked(it) }.map {
                if (it.objType == ObjTypeEnum.Post.type) {
                    it.getRealPostContent()
                    NewsModel.NorPostItem(it)
                } else {
                    NewsModel.CommonNewsItem(it)
                }
            })
            viewModel.followCityNewsLiveData.postValue(liveData)
        }
    }
}

internal class FollowCancelCheck : ExceptionFilter {

    override fun matches(throwable: Throwable): Boolean {
        return throwable is CancellationException
    }
}

// Retries the followed-city request up to three times, then falls back to cached city news.
internal class FollowErrorRetryHandler(
    private val viewModel: NewsViewModel,
    private val cityName: String,
    private val cityCode: String,
    private val page: Int,
    private val liveData: NewsLiveData
) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        if (viewModel.followCityRetryCount < 3) {
            viewModel.viewModelScope.launch(
                Dispatchers.IO + AppDispatchers.exceptionHandler,
                block = RetryFollowCityNewsCoroutine(viewModel, cityName, cityCode, page, null)
            )
        } else {
            viewModel.followCityRetryCount = 0
            // A failed first page marks no network and falls back to cached news. A failed later
            // page loads the cached page instead.
            if (page == 0) {
                liveData.setNotifyNoNetwork(true)
                liveData.apply { this.setNoNetWork(true) }
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + AppDispatchers.exceptionHandler,
                    block = FollowCityLoadCoroutine(viewModel, cityCode, liveData, null)
                )
            } else {
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + AppDispatchers.exceptionHandler,
                    block = FollowCityPageCoroutine(viewModel, cityCode, liveData, null)
                )
            }
        }
    }
}


/**
 * 新闻 ViewModel，这里包含本地频道新闻列表和本地弹窗推荐的加载逻辑。
 */
class NewsViewModel : BaseViewModel() {
    var feedOffset = 0
    var channelId = ""
    var localReady = false

    val topicLiveData = MutableLiveData<NewsLiveData>()
    val mediaListLiveData = MutableLiveData<List<News>>()
    val newsRepository = NewsRepository()

    fun getPreferenceNews(loadKey: Int, category: NewsCategory) {
        viewModelScope.launch(Dispatchers.IO) {
            // Load key 0 is the first page: it clears the paging token and always goes to the
            // network.
            if (loadKey == 0) {
                channelId = ""
                localReady = true
            }
            if (localReady) {
                try {
                    val res = NewsLiveData(news = arrayListOf(), loadKey = loadKey)
                    val client = NewsApiClient.client

                    client.collectWithRetry(
                        client.requestFlow { getCategoryNews(PreferenceNewsReq(category.id, channelId)) },
                        RetryPolicy(true, object : ExceptionFilter {
                            // Cancellation is excluded from retry so a cleared scope stops the
                            // request.
                            override fun shouldSkip(throwable: Throwable): Boolean =
                                throwable is CancellationException
                        }),
                        {
                            // 最多重试3次，之后按加载类型处理失败
                            if (this@NewsViewModel.feedOffset >= 3) {
                                this@NewsViewModel.feedOffset = 0
                                // A failed first page is marked as no-network and passed to
                                // PreferenceNewsLoadJob; a failed later page posts an empty list
                                // and sets localReady so the next call tries the network again.
                                if (loadKey == 0) {
                                    res.noNetWork = true
                                    res.notifyNoNetwork = true

                                    viewModelScope.launch(
                                        Dispatchers.IO + coroutineErrorHandler,
                                        block = PreferenceNewsLoadJob(this@NewsViewModel, category, res)
                                    )
                                } else {
                                    this@NewsViewModel.localReady = true
                                    res.news = arrayListOf()
                                    topicLiveData.postValue(res)
                                }
                            } else {
                                viewModelScope.launch(
                                    Dispatchers.IO + coroutineErrorHandler,
                                    block = RetryPreferenceNewsSuspend(
                                        this@NewsViewModel,
                                        category
                                    )
                                )
                            }
                        }) {
                        this@NewsViewModel.feedOffset = 0
                        channelId = it.token
                        // An empty token leaves localReady false, which adds the BottomItem below
                        // and sends the next call to the stored-list branch instead of the
                        // network.
                        localReady = channelId.isNotEmpty()
                        // The posted loadKey becomes the server's next page, not the key that was
                        // requested.
                        res.loadKey = it.nextPage
                        if (it.list.isNullOrEmpty()) {
                            res.news = arrayListOf()
                            topicLiveData.postValue(res)
                        } else {
                            val idList = arrayListOf<Long>()
                            // Ids are reset before idList and PreferenceNews are built, so both
                            // use the reset values.
                            it.list?.forEach { news ->
                                news.resetNewsId()
                            }
                            val preferenceNewsList = it.list
                                ?.asSequence()
                                ?.map { news ->
                                    val newsId = news.newsId
                                    idList.add(newsId)
                                    return@map PreferenceNews(
                                        news.newsId, category.id, category.name
                                    )
                                }?.toList()

                            if (loadKey == 0) {
                                var insertNewsSize = 0
                                // Only as many stored rows as were just fetched are compared, or
                                // 10 when the list is null.
                                val oldList =
                                    this@NewsViewModel.newsRepository.queryPreferenceNews(it.list?.size
                                        ?: 10)
                                if (oldList.isEmpty()) {
                                    insertNewsSize = it.list?.size ?: 0
                                } else {
                                    oldList.forEach { item ->
                                        if (idList.contains(item.newsId)) {
                                            insertNewsSize++
                                        }
                                    }
                                    // New items are the fetched ids not already stored, e.g. 8
                                    // fetched with 5 already stored gives 3, which fires
                                    // NewsRefreshEvent.
                                    insertNewsSize = idList.size - insertNewsSize
                                }
                                if (insertNewsSize > 0) {
                                    NewsRefreshEvent.onEvent(insertNewsSize, category.name)
                                }

                                // Links for the category are cleared only on the first page, so
                                // later pages add to them.
                                this@NewsViewModel.newsRepository.deletePreferenceNews(category.id)//删除卡片下的关联id
                            }
                            this@NewsViewModel.newsRepository.insertPreferenceNews(preferenceNewsList
                                ?: arrayListOf())//插入卡片关联id
                            it.list?.forEach { news ->
                                news.newsType = news.mediaId.toString()
                                // type is set to category.name, the same value queryNewsList is
                                // filtered by below.
                                news.type = category.name
                                this@NewsViewModel.newsRepository.insertNews(news)
                            }
                            val newsList = this@NewsViewModel.newsRepository.queryNewsList(
                                loadKey == 0,
                                category.name
                            ).filterNot {
                                BlockHelper.isNewsBlocked(it)
                            }
                            val effectDataList = newsList.map { news ->
                                if (news.objType == ObjTypeEnum.Post.type) {
                                    news.realPostContent
                                    NewsModel.NorPostItem(news)
                                } else NewsModel.CommonNewsItem(news)
                            }
                            res.news = arrayListOf<NewsModel>().apply {
                                addAll(effectDataList)
                                if (!localReady) {
                                    add(NewsModel.BottomItem(""))
                                }
                            }
                            topicLiveData.postValue(res)
                        }
                    }
                } catch (e: Throwable) {
                    // On any error nothing is posted, so observers keep their previous value.
                    AppLogger.logError("getPreferenceNews", e)
                }
            } else {
                val res = NewsLiveData(news = arrayListOf(), loadKey = loadKey)
                val newsList = this@NewsViewModel.newsRepository.queryNewsList(
                    loadKey == 0,
                    category.name
                )
                res.news = arrayListOf<NewsModel>().apply {
                    for (news in newsList) {
                        if (news.objType == ObjTypeEnum.Post.type) {
                            news.realPostContent
                            add(NewsModel.NorPostItem(news))
                        } else {
                            add(NewsModel.CommonNewsItem(news))
                        }
                    }
                }
                res.loadKey = loadKey
                localReady = false
                topicLiveData.postValue(res)
            }
        }
    }

    fun refreshNews(isRefresh: Boolean) {

    }

    fun getOpenScreenNews(isRetry: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = NewsApiClient.client.request {
                val title = try {
                    // A missing token or a failing read both fall back to an empty token.
                    MMKV.defaultMMKV().decodeString("key_for_open_screen_token") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                this.getOpenScreenNews(
                    hashMapOf("token" to title)
                )
            }
            val pageRes = result.response?.data
            if (pageRes != null) {
                val token = pageRes.token
                try {
                    // The returned token is stored for the next open-screen request; a failed
                    // write is ignored.
                    MMKV.defaultMMKV().encode("key_for_open_screen_token", token)
                } catch (e: Exception) {
                    e.toString()
                }
                val newsList = pageRes.list
                if (newsList != null) {
                    val titles = newsList.map { news -> news.showTitle }
                    KeyValueStore.putList("key_for_open_screen_title_list", titles)
                }
            } else {

                // Only a first attempt schedules a follow-up, after 5000 ms, and it passes true so
                // that call never schedules another.
                if (isRetry.not()) {
                    delay(5000)
                    refreshNews(true)
                }
            }
        }
    }

    class NewsListCollector<T>(private val viewModel: NewsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast checks only that the value is a List; element types are not checked.
            val newsList = value as List<News>
            viewModel.mediaListLiveData.postValue(newsList)
        }
    }

    class OpenScreenCancelFilter : ExceptionFilter {
        override fun shouldSkip(throwable: Throwable): Boolean = throwable is CancellationException
    }


    /**
     * 加载本地新闻列表。
     *
     * - refreshMode == 0（下拉刷新）时：清除推荐事件上报、重置 hasMoreMedia 和 localState，
     *   并行拉取选举时间表、短视频、博客推荐和政策推荐，同时加载本地顶部新闻
     * - hasMoreMedia 为 false 时直接返回
     * - 请求本地新闻接口，请求被取消时直接返回
     * - 无网络或 isRefresh 仍为 true 时发布空列表，否则从仓库读取新闻：
     *   - 过滤被拉黑内容
     *   - 为前 10 条新闻收集标签
     *   - 在第 3 条新闻后插入短视频，在第 10 条新闻处插入热词标签
     *   - 按接口返回的位置插入政策推荐，在第 2 位插入博客推荐，在开头插入本地顶部新闻
     * - 异常时只记录日志
     */
    class LocalNewsLoader(private val viewModel: NewsViewModel, private val refreshMode: Int) {

        suspend fun CoroutineScope.invoke() {
            try {
                if (refreshMode == 0) {
                    RecommendModuleActionEvent.clearHasReportShow("local")

                    viewModel.apply {
                        hasMoreMedia = true
                        localState = 0

                        val electionJob = launch {
                            // 大选选举时间表
                            if (ElectionHelper.isUsElection()) {
                                // The schedule is fetched only while it is null. Later refreshes
                                // reuse the cached item.
                                if (foryouElectionSchedule == null) {
                                    foryouElectionSchedule =
                                        loadElectionSchedule(4) as NewsModel.ForyouElectionScheduleItem
                                }
                            }
                        }
                        this.localTopHeader =
                            loadLocalTopNews() as NewsModel.LocalTopHeaderItem

                        val shortsVideoJob = launch { loadLocalShortsVideo() }
                        val blogJob = launch { loadLocalKrBlogRecommend() }
                        val policyJob = launch {
                            val recommendRsp: KrPolicyRecommendRsp? =
                                KrPolicyRecommendHelper.fetchKrPolicyRecommend()

                            val news: News? = recommendRsp?.news
                            val index: Int? = recommendRsp?.localIndex

                            if (news == null || BlockHelper.isNewsBlocked(
                                    news
                                ) || (index == null)
                            ) {
                                return@launch
                            }

                            // A -1 index returns without touching krPolicyRecommendCache, so any
                            // earlier value remains and is still used below.
                            if (index == -1) {
                                return@launch
                            }
                            krPolicyRecommendCache =
                                NewsModel.KrPolicyRecommend(news, index)
                        }

                        // 等待所有任务完成
                        blogJob.join()
                        policyJob.join()
                        shortsVideoJob.join()
                        electionJob.join()
                    }
                }

                val newsLiveData = NewsLiveData(ArrayList(), refreshMode)
                // When hasMoreMedia is false, nothing is posted to localPopupLiveData.
                if (!viewModel.hasMoreMedia) return

                val cityName = CityLocator.cityName()
                val flowFromApi = UserSingleton.requestFlow {
                    val cityId = CityLocator.cityId()
                    val parameters = HashMap<String, Any>()
                    // TextUtils.isEmpty also treats null as empty, so city_id is left out in both
                    // cases.
                    if (!TextUtils.isEmpty(cityId)) {
                        parameters["city_id"] = cityId
                    }
                    parameters["city"] = cityName
                    parameters["refresh_mode"] = refreshMode
                    parameters["token"] = viewModel.pendingKey
                    getLocalNewsPage(parameters)
                }
                // On a pull-to-refresh this stays true until a page is saved. If no page arrives,
                // an empty list is published.
                var isRefresh = refreshMode == 0
                var isCancelled = false
                UserSingleton.collectRequest(
                    flowFromApi,
                    RetryPolicy(true, CancellationExceptionPredicate()),
                    { e: Throwable ->
                        if (e is CancellationException) {
                            // Cancellation is kept apart from noNetWork so the loader returns
                            // without publishing anything.
                            isCancelled = true
                        } else {
                            newsLiveData.noNetWork = true
                        }
                    },
                    { pageResponse: PageResponse ->
                        viewModel.saveLocalNews(pageResponse, refreshMode == 0)
                        isRefresh = false
                    }
                )

                if (isCancelled) return

                if (newsLiveData.noNetWork || isRefresh) {
                    newsLiveData.news = ArrayList()
                } else {
                    val news =
                        viewModel.newsRepository.loadNews(refreshMode == 0)
                        .filter {
                            BlockHelper.isNewsBlocked(
                                it
                            )
                                .not()
                        }
                    val newsModels = news.mapIndexed { index, it ->
                        if (index < 10) {
                            viewModel.collectNewsTags(
                                it
                            )
                        }

                        if (it.objType == ObjTypeEnum.Post.type) {
                            it.realPostContent
                            NewsModel.NorPostItem(
                                it
                            )
                        } else {
                            NewsModel.CommonNewsItem(it)
                        }
                    }
                    newsModels.size
                    viewModel.buildHotWordItems()
                    val newsList = arrayListOf<NewsModel>().apply { addAll(newsModels) }
                    viewModel.foryouElectionSchedule?.let {

                        newsList.add(0, it)
                    } ?: kotlin.run {
                        if (ElectionHelper.isUsElection()) {

                            newsList.add(
                                0,
                                NewsModel.ForyouElectionBannerItem(
                                    ElectionActivity.Launcher.FromSource.Local_Banner
                                )
                            )
                        }
                    }

                    // 插入短视频
                    var shortsVideoPosition = -1
                    var tabPosition = -1

                    // 统计的是新闻数量
                    var count = 0

                    for ((index, model) in newsList.withIndex()) {
                        if (model is NewsModel.NorPostItem || model is NewsModel.CommonNewsItem) {
                            count++
                        }
                        // count includes only NorPostItem and CommonNewsItem, so the election item
                        // at index 0 is skipped. shortsVideoPosition becomes the list index of the
                        // 3rd news item, and the short video goes right after it.
                        if (viewModel.shortsVideo != null && count == 3) {
                            shortsVideoPosition = index
                        }
                        if (viewModel.hotWordItems.isNotEmpty() && count == 10) {
                            tabPosition = index
                        }
                        // 需要插入的位置都已确定时结束遍历
                        if ((viewModel.shortsVideo == null || shortsVideoPosition != -1) && (viewModel.hotWordItems.isEmpty() || tabPosition != -1)) {
                            break
                        }
                    }

                    if (shortsVideoPosition != -1 && viewModel.shortsVideo != null) {
                        newsList.add(shortsVideoPosition + 1, viewModel.shortsVideo!!)
                        // The short video always lands before the 10th news item, so the hot-word
                        // position moves down by one. Example: with the election item at 0, the
                        // 10th news item is at 10, and after the short video goes in at 4 it is at
                        // 11.
                        if (tabPosition != -1) tabPosition++
                    }

                    // 使用构造好的 hotWordItems 来构建插入项
                    if (tabPosition != -1 && viewModel.hotWordItems.isNotEmpty()) {
                        // This inserts at the 10th news item's index, so the label row sits just
                        // before that item. With fewer than 10 news items, tabPosition stays -1
                        // and no label is added.
                        newsList.add(tabPosition, NewsModel.LableItem(viewModel.hotWordItems))
                    }

                    // 插入政策推荐
                    viewModel.krPolicyRecommendCache?.let {
                        // The cache can outlast the fetch that filled it, so the block check is
                        // made again at assembly.
                        if (BlockHelper.isNewsBlocked(it.news).not()) {
                            if (it.index >= 0) {
                                // A stored index past the end is clamped, so the recommendation is
                                // appended. The index counts the list as it is now, which holds
                                // the election, short video and label items but not the blog or
                                // top header.
                                newsList.add(minOf(newsList.size, it.index), it)
                            }
                        }
                    }

                    viewModel.localKrBlogRecommend?.takeIf { !BlockHelper.isNewsBlocked(it.news) }
                        ?.let {
                            // The blog goes in after the policy item and before the top header.
                            // Index 1 therefore means second place before the header shifts
                            // everything down by one.
                            newsList.add(1, it)
                        }

                    // 插入本地顶部新闻
                    viewModel.localTopHeader?.let {
                        // The header is added last so it ends up first, ahead of the election item
                        // and the blog.
                        newsList.add(0, it)
                    }

                    newsLiveData.news = newsList
                }

                viewModel.localPopupLiveData.postValue(newsLiveData)
            } catch (e: Throwable) {
                ThrowableLogHelper.exception(e)
                AppLogger.logError("getLocalNews", e)
            }
        }
    }

    /**
     * 本地弹窗推荐：从返回的列表中选出一条新闻并发布。
     */
    class PopupRecommendNewsLoader(private val viewModel: NewsViewModel) {
        suspend operator fun invoke(pageResponse: PageResponse) {
            val news = viewModel.fetchNewsByArea(pageResponse.list, "Local")
            // A null result posts nothing, so localTopNewsLiveData keeps its last value.
            news?.let {
                viewModel.localTopNewsLiveData.postValue(it)
            }

        }
    }

    /**
     * 过滤器，检查异常是否为协程取消异常。
     */
    private class CancellationExceptionPredicate : ExceptionFilter {
        override fun test(throwable: Throwable): Boolean {
            return throwable is CancellationException
        }
    }

    /**
     * 请求失败时的回调，不做额外处理。
     */
    private object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.toString()
        }
    }

    /**
     * 本地弹窗推荐新闻的请求函数，调用 api.getPopupRecommendNews 并返回其结果。
     */
    private object PopRecommendRequest : (NewsApi) -> Any {
        override fun invoke(p1: NewsApi): Any {
            return p1.getPopupRecommendNews(
                PopRecommendNewsReq(
                    0L,
                    0,
                    PopRecommendType.LOCAL.type,
                )
            )
        }
    }
}
