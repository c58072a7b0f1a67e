/*
 * Loads the home screen's news feeds, stores each page through newsRepository and posts the rows
 * the UI shows through MutableLiveData fields. Most loaders share one shape: a UserSingleton
 * request flow is collected with a RetryPolicy that ignores cancellation, plus an error handler
 * and a page collector. The error handler relaunches a retry while a per-feed count is under
 * three, or else falls back to stored news. The page collector saves the page token, marks whether
 * more pages remain, writes the news and rereads it from the database without blocked items.
 * Tokens, retry counts and has-more flags are plain NewsViewModel fields shared by these helpers,
 * and a first-page load resets them. Work runs on IO dispatchers in viewModelScope, and results
 * arrive by postValue.
 */
package app.home.viewmodel

import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.BlockHelper
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.ComicsNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.CityNewsReq
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.NewsApi
import localnews.api.UserSingleton
import com.telrenia.android.localnews.network.req.SequenceReq
import request.ExceptionFilter
import request.RetryPolicy
import repository.newsdb.ClearCityNewsStep
import java.util.concurrent.CancellationException
import android.text.TextUtils
import app.city.CityLocator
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
import repository.newsdb.NewsRepository
import app.adapter.FeedTag
import localnews.api.UserCenter
import category.CategoryManager
import com.telrenia.android.localnews.model.MediaDetailModel
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.ext.PairMediatorLiveData
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.LocalServiceResp
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.telrenia.android.localnews.model.LocalServiceModel
import com.facebook.internal.GsonProvider
import stringitems.WeatherRepository
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import filter.NewsFilter
import repository.FollowCityRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.room.withTransaction
import news.task.AppStateMonitor
import com.telrenia.android.localnews.model.FollowNews
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import com.telrenia.android.localnews.network.req.PageReq
import ei.HotKeyRepository
import ui.localization.tagnews.ContentTagResolver

/**
 * Marks a CancellationException as one the RetryPolicy may ignore. On the JVM, Kotlin's
 * CancellationException is this Java type, so coroutine cancellation of the comics request matches
 * this check.
 */
internal class ComicCancelCheck : ExceptionFilter {

    override fun shouldIgnore(throwable: Throwable): Boolean {
        return throwable is CancellationException
    }
}

/**
 * Builds the comics page request. The map carries refresh_mode and the token in
 * viewModel.comicsToken, which is read when the flow is built, so a request for a later page uses
 * whatever token the previous page's collector stored.
 */
internal class ComicsRequestBuilder(
    private val refreshMode: Int,
    private val viewModel: NewsViewModel
) : (NewsApi) -> kotlinx.coroutines.flow.Flow<com.telrenia.android.localnews.network.rsp.BaseResponse<PageResponse<News>>> {
    /**
     * Both values go into one HashMap that getKrComicNews receives as its request parameters.
     */
    override fun invoke(source: NewsApi): kotlinx.coroutines.flow.Flow<com.telrenia.android.localnews.network.rsp.BaseResponse<PageResponse<News>>> {
        val param = HashMap<String, Any>()
        param.put("refresh_mode", refreshMode)
        param.put("token", viewModel.comicsToken)
        return source.getKrComicNews(param)
    }
}

/**
 * Handles one successful comics page. It stores the page token, marks whether a further page
 * exists and writes the unblocked items as type "comics". It then sets liveData.news to every
 * stored comics item, not only this page's. ComicNewsListLoader posts liveData afterwards unless
 * retryFetch was set.
 */
internal class ComicsPageCollector(
    private val viewModel: NewsViewModel,
    private val refreshMode: Int,
    private val pullRefresh: Ref.BooleanRef,
    private val retryFetch: Ref.BooleanRef,
    private val liveData: NewsLiveData
) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(data: PageResponse<News>) {
        // A success resets the failure count that ComicErrorRetryHandler compares with three.
        viewModel.comicsToken = data.token
        viewModel.comicsRetryCount = 0
        // A token of length 0 ends paging: ComicNewsListLoader returns without a request while
        // hasMoreComics is false, until a call with refreshMode 0 sets it back to true.
        viewModel.hasMoreComics = data.token.length > 0
        val filtered = data.list?.filter { !BlockHelper.isNewsBlocked(it) }
        if (refreshMode == 0) {
            // For a first page, pullRefresh ends up true only when no item survived the block
            // filter.
            pullRefresh.element = filtered == null || filtered.isEmpty()
        }
        // A page that is empty after filtering but still has a token asks for the next page at
        // once through loadCityNews, which starts ComicNewsListLoader again. retryFetch stops this
        // run from posting its empty result, so only the next run's result reaches
        // localNewsLiveData. With no token, nothing is stored and the empty liveData is posted.
        if (filtered == null || filtered.isEmpty()) {
            if (viewModel.hasMoreComics) {
                viewModel.loadCityNews(refreshMode)
                retryFetch.element = true
            }
            return
        }
        if (refreshMode == 0) {
            // Only a first page clears the stored comics, so later pages add to the list that the
            // reread below returns.
            viewModel.newsRepository.clearComicsNews()
        }
        // resetNewsId runs before newsId is read for both the ComicsNews link rows and the News
        // rows, so both use the value it leaves.
        filtered.forEach { it.resetNewsId() }
        viewModel.newsRepository.insertComicsNews(filtered.map { ComicsNews(it.newsId) })
        filtered.forEach {
            // newsType takes the media id and type becomes "comics", the type the reread below
            // queries by.
            it.newsType = it.mediaId.toString()
            it.type = "comics"
            viewModel.newsRepository.insertNews(it)
        }
        // The whole stored comics list is reread and filtered again, so items blocked since they
        // were stored are dropped as well.
        val data = viewModel.newsRepository.getNewsListByType("comics")
            .filterNot { BlockHelper.isNewsBlocked(it) }
            .map { NewsModel.ComicsItem(it) }
        liveData.news = data
    }
}

// Retries the comics request up to three times, then falls back to cached comics or an empty page.
internal class ComicErrorRetryHandler(
    private val viewModel: NewsViewModel,
    private val refreshMode: Int,
    private val liveData: NewsLiveData
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // comicsRetryCount is read here. It is set back to 0 by ComicsPageCollector on success and
        // by this handler after the last try.
        if (viewModel.comicsRetryCount < 3) {
            viewModel.viewModelScope.launch(
                Dispatchers.IO + AppDispatchers.exceptionHandler,
                
            ) { RetryComicsCoroutine(viewModel, refreshMode).run() }
        } else {
            viewModel.comicsRetryCount = 0
            // When retries run out on a first page, liveData is marked offline and
            // loadComicNewsList fills it. On a later page hasMoreComics is set back to true, so
            // the same page can be asked for again, and an empty list is posted.
            if (refreshMode == 0) {
                liveData.noNetWork = true
                liveData.notifyNoNetwork = true
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + AppDispatchers.exceptionHandler,
                    
                ) { viewModel.loadComicNewsList(liveData) }
            } else {
                viewModel.hasMoreComics = true
                liveData.news = ArrayList()
                viewModel.localNewsLiveData.postValue(liveData)
            }
        }
    }
}

/**
 * Runs one comics request for refreshMode and posts the outcome to localNewsLiveData. refreshMode
 * 0 re-enables paging; any other mode returns without a request once the last page had an empty
 * token. The Ref holders let the collector object report back to run(), since it cannot write
 * run()'s locals.
 */
internal class ComicNewsListLoader(
    private val refreshMode: Int,
    private val viewModel: NewsViewModel
) {
    suspend fun run() {
        try {
            if (refreshMode == 0) {
                viewModel.hasMoreComics = true
            }
            // data is shared by the error handler and the collector, which fill its rows or flags
            // before the post below.
            val data = NewsLiveData(ArrayList(), refreshMode)
            if (!viewModel.hasMoreComics) {
                return
            }
            val client = UserSingleton.requester
            val flow = client.requestFlow(block = ComicsRequestBuilder(refreshMode, viewModel))
            val pullRefresh = Ref.BooleanRef()
            pullRefresh.element = refreshMode == 0
            val retryFetch = Ref.BooleanRef()
            // The post below reads data after collectFlow returns, with the cancellation filter,
            // the retrying error handler and the page collector wired together here.
            client.collectFlow(
                flow,
                RetryPolicy(true, ComicCancelCheck()),
                ComicErrorRetryHandler(viewModel, refreshMode, data),
                ComicsPageCollector(
                    viewModel,
                    refreshMode,
                    pullRefresh,
                    retryFetch, data)
            )
            // Skipped when the collector already launched another fetch for an empty page, so that
            // empty result is not shown in between.
            if (!retryFetch.element) {
                viewModel.localNewsLiveData.postValue(data)
            }
        } catch (th: Throwable) {
            // Any exception is only logged; nothing is posted in that case.
            AppLogger.logError("getComicNewsList", th)
        }
    }
}

/**
 * Handles one page of a followed city's news, keyed by cityCode. It stores the next-page token,
 * then does one of three things: asks again, falls back to stored news, or saves the page and
 * posts the city's stored list to followCityNewsLiveData.
 */
internal class FollowCityNewsLoader(
    private val viewModel: NewsViewModel,
    private val page: Int,
    private val cityName: String,
    private val cityCode: String,
    private val liveData: NewsLiveData
) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(data: PageResponse<News>) {
        viewModel.followCityToken = data.token
        viewModel.followCityRetryCount = 0
        // A token of non-zero length means more pages. While this is false,
        // FollowCityNewsCoroutine returns without a request for any page other than 0.
        viewModel.hasMoreFollowCity = data.token.length > 0
        data.list?.size
        // An empty page that still has a token requests the next page at once into the same
        // liveData. An empty last page posts up to 20 stored stories of the city instead.
        if ((data.list == null || data.list.isEmpty())) {
            if (viewModel.hasMoreFollowCity) {
                requestFollowCityPage(viewModel, page, cityName, cityCode, liveData)
            } else {
                // getCityNews(cityCode, 20) gives at most 20 link rows of this city. The stories
                // themselves are then read by those ids.
                val data = viewModel.newsRepository.getCityNews(cityCode, 20).map { it.newsId }
                liveData.news = (viewModel.newsRepository.getNewsByIds(cityCode, data).map {
                    // Posts become NorPostItem rows and everything else CommonNewsItem, as in the
                    // local and preference feeds.
                    if (it.objType == ObjTypeEnum.Post.type) {
                        it.realPostContent
                        NewsModel.NorPostItem(it)
                    } else {
                        NewsModel.CommonNewsItem(it)
                    }
                })
                viewModel.followCityNewsLiveData.postValue(liveData)
            }
        } else {
            // Page 0 clears the city's stored links inside a transaction before the new page is
            // written, so a refreshed first page starts a fresh list.
            if (page == 0) {
                viewModel.newsRepository.database.withTransaction { ClearCityNewsStep(viewModel.newsRepository, cityCode)() }
            }
            // newsId is reset before the CityNews rows read it, so link rows and stories share the
            // same id.
            data.list.forEach { it.resetNewsId() }
            // A story the city already stores keeps its row (findId): the insert replaces it, in one
            // transaction, so a page asked for twice stands once.
            viewModel.newsRepository.database.withTransaction {
                viewModel.newsRepository.insertCityNews(data.list.map { CityNews(it.newsId, cityCode).apply { id = viewModel.newsRepository.database.cityNewsDao().findId(it.newsId, cityCode) ?: 0L } })
            }
            // Stories are stored with newsType set to cityCode and type "city".
            data.list.forEach {
                it.newsType = cityCode
                it.type = "city"
                viewModel.newsRepository.insertNews(it)
            }
            // The stored list is reread with a flag that is true only for the first page, then
            // filtered for blocked items.
            val items = viewModel.newsRepository.getCityNewsList(cityCode, page == 0)
            liveData.news = (items.filterNot { BlockHelper.isNewsBlocked(it) }.map {
                if (it.objType == ObjTypeEnum.Post.type) {
                    it.realPostContent
                    NewsModel.NorPostItem(it)
                } else {
                    NewsModel.CommonNewsItem(it)
                }
            })
            viewModel.followCityNewsLiveData.postValue(liveData)
        }
    }
}

// Loads one page of a followed city's news; the page token comes from followCityToken.
internal class FollowCityNewsCoroutine(
    private val page: Int,
    private val viewModel: NewsViewModel,
    private val cityName: String,
    private val cityCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first page starts over from an empty token; after the last page there is none to follow.
        if (page == 0) {
            viewModel.followCityToken = ""
        } else if (!viewModel.hasMoreFollowCity) {
            return
        }
        // Each call starts with a fresh NewsLiveData whose loadKey is the page number.
        requestFollowCityPage(viewModel, page, cityName, cityCode, NewsLiveData(ArrayList(), page))
    }
}

/** Asks for the followed city's page after [NewsViewModel.followCityToken]; [liveData] collects it. */
private suspend fun requestFollowCityPage(
    viewModel: NewsViewModel,
    page: Int,
    cityName: String,
    cityCode: String,
    liveData: NewsLiveData
) {
    // followCityToken is read when the request is built. FollowCityNewsLoader overwrites it on
    // success, and its empty-page path calls this function again, so that request carries the new
    // token.
    UserSingleton.collectFlow(
        UserSingleton.requestFlow { getCityNews(CityNewsReq(cityCode, cityName, viewModel.followCityToken)) },
        RetryPolicy(true, FollowCancelCheck()),
        FollowErrorRetryHandler(viewModel, cityName, cityCode, page, liveData),
        FollowCityNewsLoader(viewModel, page, cityName, cityCode, liveData)
    )
}

/**
 * Same check as ComicCancelCheck, passed to the RetryPolicy of the followed-city request.
 */
internal class FollowCancelCheck : ExceptionFilter {

    override fun shouldIgnore(throwable: Throwable): Boolean {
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
        // The count is reset to 0 by FollowCityNewsLoader on success and here once retries run
        // out.
        if (viewModel.followCityRetryCount < 3) {
            viewModel.viewModelScope.launch(
                Dispatchers.IO + AppDispatchers.exceptionHandler,
                
            ) { retryFollowCityNews(viewModel, cityCode, cityName, page) }
        } else {
            viewModel.followCityRetryCount = 0
            // Page 0 also sets both offline flags on liveData before loadFollowCityNews fills it.
            // Later pages go to loadFollowCityNews without those flags.
            if (page == 0) {
                liveData.notifyNoNetwork = true
                liveData.noNetWork = true
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + AppDispatchers.exceptionHandler,
                    
                ) { viewModel.loadFollowCityNews(cityCode, liveData) }
            } else {
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + AppDispatchers.exceptionHandler,
                    
                ) { viewModel.loadFollowCityNews(cityCode, liveData) }
            }
        }
    }
}


/**
 * 新闻 ViewModel，这里包含本地频道新闻列表和本地弹窗推荐的加载逻辑。
 */
class NewsViewModel : BaseViewModel() {
    /**
     * Used by getPreferenceNews as its failure count: compared with three, and reset to 0 on
     * success and when retries run out.
     */
    var feedOffset = 0
    /**
     * Next-page token of the preference feed. It is cleared for page 0 and replaced by each
     * response's token.
     */
    var channelId = ""
    /**
     * Whether getPreferenceNews may send a request. It is set for page 0, then stays true only
     * while the last response had a token; when false, stored category news is posted instead.
     */
    var localReady = false

    /**
     * Receives the preference-feed pages built by getPreferenceNews.
     */
    val topicLiveData = MutableLiveData<NewsLiveData>()
    val mediaListLiveData = MutableLiveData<List<NewsMedia>>()

    /**
     * Loads one page of a category feed. loadKey 0 restarts paging, and the response token becomes
     * channelId for the next call.
     */
    fun getPreferenceNews(loadKey: Int, category: NewsCategory) {
        viewModelScope.launch(Dispatchers.IO) {
            if (loadKey == 0) {
                channelId = ""
                localReady = true
            }
            if (localReady) {
                try {
                    // res is shared by the error handler and the success block; on success its
                    // loadKey becomes the response's nextPage.
                    val res = NewsLiveData(news = arrayListOf(), loadKey = loadKey)
                    val client = UserSingleton

                    client.collectFlow(
                        client.requestFlow { getCategoryNews(PreferenceNewsReq(category.id, channelId)) },
                        RetryPolicy(true, object : ExceptionFilter {
                            override fun shouldIgnore(throwable: Throwable): Boolean =
                                throwable is CancellationException
                        }),
                        {
                            // 最多重试3次，之后按加载类型处理失败
                            if (this@NewsViewModel.feedOffset >= 3) {
                                this@NewsViewModel.feedOffset = 0
                                if (loadKey == 0) {
                                    res.noNetWork = true
                                    res.notifyNoNetwork = true

                                    // A failing first page hands res, already marked offline, to
                                    // PreferenceNewsLoadJob.
                                    viewModelScope.launch(
                                        Dispatchers.IO + coroutineErrorHandler,
                                        
                                    ) { PreferenceNewsLoadJob(this@NewsViewModel, category, res).run() }
                                } else {
                                    // A later page that keeps failing re-enables paging and posts
                                    // an empty list.
                                    this@NewsViewModel.localReady = true
                                    res.news = arrayListOf()
                                    topicLiveData.postValue(res)
                                }
                            } else {
                                // Below three failures, retryPreferenceNews(category) is launched
                                // instead.
                                viewModelScope.launch(
                                    Dispatchers.IO + coroutineErrorHandler
                                ) { retryPreferenceNews(category) }
                            }
                        }) {
                        this@NewsViewModel.feedOffset = 0
                        channelId = it.token
                        // A token of length 0 stops paging. The next call with a loadKey other
                        // than 0 then posts stored news instead of sending a request.
                        localReady = channelId.isNotEmpty()
                        res.loadKey = it.nextPage
                        // An empty page posts an empty list, but channelId, localReady and loadKey
                        // are still updated.
                        if (it.list.isNullOrEmpty()) {
                            res.news = arrayListOf()
                            topicLiveData.postValue(res)
                        } else {
                            // idList gathers the page's ids after resetNewsId, for counting how
                            // many are new.
                            val idList = arrayListOf<Long>()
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

                            // Only a first page counts new stories and replaces the category's
                            // link rows.
                            if (loadKey == 0) {
                                var insertNewsSize = 0
                                // The stored links are read with the page size as the limit, or 10
                                // when the list is null.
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
                                    // insertNewsSize first counts stored ids found in the page,
                                    // then becomes the number not yet stored. For example, a page
                                    // of 10 with 7 already stored gives 10 - 7 = 3, and
                                    // NewsRefreshEvent receives 3. With no stored links, the whole
                                    // page counts.
                                    insertNewsSize = idList.size - insertNewsSize
                                }
                                if (insertNewsSize > 0) {
                                    NewsRefreshEvent.onEvent(insertNewsSize, category.name)
                                }

                                this@NewsViewModel.newsRepository.deletePreferenceNews(category.id)//删除卡片下的关联id
                            }
                            // Link rows are inserted for every page; on later pages they add to
                            // those kept from earlier pages.
                            this@NewsViewModel.newsRepository.insertPreferenceNews(preferenceNewsList
                                ?: arrayListOf())//插入卡片关联id
                            it.list?.forEach { news ->
                                news.newsType = news.mediaId.toString()
                                news.type = category.name
                                this@NewsViewModel.newsRepository.insertNews(news)
                            }
                            // The category's list is reread from the database with the first-page
                            // flag and filtered for blocked items before the rows are built.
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
                                // With no further page, a BottomItem closes the list.
                                if (!localReady) {
                                    add(NewsModel.BottomItem(""))
                                }
                            }
                            topicLiveData.postValue(res)
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.logError("getPreferenceNews", e)
                }
            } else {
                // Paging has ended, so the stored category list is posted without a request.
                // localReady stays false, so later calls do the same until loadKey 0.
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

    /**
     * Fetches the open-screen page with the token kept in MMKV under key_for_open_screen_token,
     * then stores the new token and the page's titles. A failed token read sends an empty token,
     * and a failed write is ignored.
     */
    fun getOpenScreenNews(isRetry: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserSingleton.request {
                val title = try {
                    MMKV.defaultMMKV().decodeString("key_for_open_screen_token") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                this.getOpenScreenNews(
                    hashMapOf("token" to title)
                )
            }
            val pageRes = result.data?.data
            // A missing page, from a failed request or null data, is retried once. The first call
            // waits 5 seconds and calls refreshNews(true), which passes true as isRetry, so that
            // call does not retry again.
            if (pageRes != null) {
                val token = pageRes.token
                try {
                    MMKV.defaultMMKV().encode("key_for_open_screen_token", token)
                } catch (e: Exception) {
                    e.toString()
                }
                val newsList = pageRes.list
                if (newsList != null) {
                    // Only the show titles are kept, written as one list through KeyValueStore.
                    val titles = newsList.map { news -> news.showTitle }
                    KeyValueStore.putList("key_for_open_screen_title_list", titles)
                }
            } else {

                if (isRetry.not()) {
                    delay(5000)
                    refreshNews(true)
                }
            }
        }
    }

    /**
     * Posts each emitted value to mediaListLiveData. The cast checks only that the value is a
     * List, not its element type.
     */
    class NewsListCollector<T>(private val viewModel: NewsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val newsList = value as List<NewsMedia>
            viewModel.mediaListLiveData.postValue(newsList)
        }
    }

    /**
     * Marks a CancellationException as ignorable, like the other filters here.
     */
    class OpenScreenCancelFilter : ExceptionFilter {
        override fun shouldIgnore(throwable: Throwable): Boolean = throwable is CancellationException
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

        /**
         * An extension on CoroutineScope, so the side requests of a first page can be launched as
         * children of the caller's scope and joined before the feed is built.
         */
        suspend fun CoroutineScope.invoke() {
            try {
                if (refreshMode == 0) {
                    // Resets the shown-report state kept under "local" before a refresh.
                    RecommendModuleActionEvent.clearHasReportShow("local")

                    viewModel.apply {
                        // A refresh re-enables paging; hasMoreMedia is later set by saveLocalNews
                        // from each page's token.
                        hasMoreMedia = true
                        localState = 0
                        // Mode 1: the page's city is a known location, one located or chosen.
                        locationMode = if (CityLocator.hasLocation()) 1 else 0

                        // The side modules run in parallel as children of the receiver scope.
                        // Results land in viewModel fields, not return values, and an election
                        // schedule that is already loaded is kept.
                        val electionJob = launch {
                            // 大选选举时间表
                            if (ElectionHelper.isUsElection()) {
                                if (foryouElectionSchedule == null) {
                                    foryouElectionSchedule =
                                        requestElectionSchedule(4)
                                }
                            }
                        }
                        // The local top news is awaited here, after the election job has started
                        // and before the other jobs are launched.
                        this.localTopHeader =
                            requestLocalTopNews()
                        val serviceJob = launch { localHeader = requestLocalHeader() }

                        val shortsVideoJob = launch { shortsVideo = requestShortsVideo() }
                        val blogJob = launch { requestKrBlogRecommend() }
                        // A policy recommendation is cached only when it has news, is not blocked
                        // and has a localIndex other than -1. Otherwise krPolicyRecommendCache
                        // keeps its earlier value.
                        val policyJob = launch {
                            val recommendRsp: KrPolicyRecommendRsp? =
                                KrPolicyRecommendHelper.getRecommend()

                            val news: News? = recommendRsp?.news
                            val index: Int? = recommendRsp?.localIndex

                            if (news == null || BlockHelper.isNewsBlocked(
                                    news
                                ) || (index == null)
                            ) {
                                return@launch
                            }

                            if (index == -1) {
                                return@launch
                            }
                            krPolicyRecommendCache =
                                NewsModel.KrPolicyRecommend(news, index)
                        }

                        // 等待所有任务完成
                        blogJob.join()
                        // All jobs are joined, so shortsVideo, localHeader, localKrBlogRecommend
                        // and krPolicyRecommendCache are set before the list below reads them.
                        policyJob.join()
                        shortsVideoJob.join()
                        electionJob.join()
                        serviceJob.join()
                    }
                }

                // Holds the result for localPopupLiveData, with refreshMode as its loadKey.
                val newsLiveData = NewsLiveData(ArrayList(), refreshMode)
                // After the last page, with an empty token, a load-more returns without posting
                // anything.
                if (!viewModel.hasMoreMedia) return

                // The city name is read once here; the city id is read inside the request block
                // and sent only when it is not empty.
                val cityName = CityLocator.getCityName2()
                val flowFromApi = UserSingleton.requestFlow {
                    val cityId = CityLocator.getServiceCityId2()
                    val parameters = HashMap<String, Any>()
                    if (!TextUtils.isEmpty(cityId)) {
                        parameters["city_id"] = cityId
                    }
                    parameters["city"] = cityName
                    parameters["refresh_mode"] = refreshMode
                    // pendingKey is the token that saveLocalNews stored from the previous page.
                    parameters["token"] = viewModel.pendingKey
                    getLocalNewsPage(parameters)
                }
                // isRefresh starts true for a first page and is cleared only when a page arrives,
                // so a first-page request that yields no page posts an empty list. For later pages
                // it starts false, and the stored list is rebuilt.
                var isRefresh = refreshMode == 0
                var isCancelled = false
                UserSingleton.collectFlow(
                    flowFromApi,
                    RetryPolicy(true, CancellationExceptionPredicate()),
                    { e: Throwable ->
                        if (e is CancellationException) {
                            isCancelled = true
                        } else {
                            newsLiveData.noNetWork = true
                        }
                    },
                    { pageResponse: PageResponse<News> ->
                        viewModel.saveLocalNews(pageResponse, refreshMode == 0)
                        isRefresh = false
                    }
                )

                if (isCancelled) return

                if (newsLiveData.noNetWork || isRefresh) {
                    newsLiveData.news = ArrayList()
                } else {
                    // The rows come from every stored local story, not just this page, so each
                    // post holds the whole feed so far.
                    val news =
                        viewModel.newsRepository.getLocalNews()
                        .filter {
                            BlockHelper.isNewsBlocked(
                                it
                            )
                                .not()
                        }
                    // Keywords are collected from the first 10 unblocked stories only, and
                    // collectLocalKeywords caps areas and tags at three each.
                    val newsModels = news.mapIndexed { index, it ->
                        if (index < 10) {
                            viewModel.collectLocalKeywords(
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
                    // Built after the keywords are collected, so the label row reflects this list.
                    viewModel.buildHotWordItems()
                    val newsList = arrayListOf<NewsModel>().apply { addAll(newsModels) }
                    // A loaded election schedule goes first. Without one, a banner item takes its
                    // place when ElectionHelper.isUsElection() is true.
                    viewModel.foryouElectionSchedule?.let {

                        newsList.add(0, it)
                    } ?: kotlin.run {
                        if (ElectionHelper.isUsElection()) {

                            newsList.add(
                                0,
                                NewsModel.ForyouElectionBannerItem(
                                    ElectionActivity.Launcher.From.Local_Banner.name
                                )
                            )
                        }
                    }

                    // 插入短视频
                    var shortsVideoPosition = -1
                    var tabPosition = -1

                    // 统计的是新闻数量
                    var count = 0

                    // count is the number of news rows seen so far. The loop records the index of
                    // the 3rd news row for the shorts row and of the 10th for the label row, then
                    // stops once every needed position is known. With a banner at 0, the 3rd news
                    // row sits at 3 and the 10th at 10.
                    for ((index, model) in newsList.withIndex()) {
                        if (model is NewsModel.NorPostItem || model is NewsModel.CommonNewsItem) {
                            count++
                        }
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

                    // The shorts row goes right after the 3rd news row, and a label index already
                    // found moves up by one. In the example above, shorts go to 4 and the 10th
                    // news row moves to 11, so the label is inserted at 11, just before it.
                    if (shortsVideoPosition != -1 && viewModel.shortsVideo != null) {
                        newsList.add(shortsVideoPosition + 1, viewModel.shortsVideo!!)
                        if (tabPosition != -1) tabPosition++
                    }

                    // 使用构造好的 hotWordItems 来构建插入项
                    if (tabPosition != -1 && viewModel.hotWordItems.isNotEmpty()) {
                        newsList.add(tabPosition, NewsModel.LableItem(viewModel.hotWordItems))
                    }

                    // 插入政策推荐
                    viewModel.krPolicyRecommendCache?.let {
                        if (BlockHelper.isNewsBlocked(it.news).not()) {
                            if (it.index >= 0) {
                                // The policy row goes at its server index, capped at the list
                                // size: index 30 in a list of 25 rows lands at 25, the end.
                                newsList.add(minOf(newsList.size, it.index), it)
                            }
                        }
                    }

                    // The blog row goes at 1. The top header and then the city header are each
                    // inserted at 0, so the list starts with the city header, then the top header,
                    // then the former row 0, and the blog row ends up at 3.
                    viewModel.localKrBlogRecommend?.takeIf { !BlockHelper.isNewsBlocked(it.news) }
                        ?.let {
                            newsList.add(1, it)
                        }

                    // 插入本地顶部新闻
                    viewModel.localTopHeader?.let {
                        newsList.add(0, it)
                    }
                    // The city's weather, coupons and services lead the feed.
                    viewModel.localHeader?.let { newsList.add(0, it) }

                    newsLiveData.news = newsList
                }

                // Posted for offline and empty results too; the flags on newsLiveData tell them
                // apart.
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
    class PopupRecommendNewsLoader(private val viewModel: NewsViewModel) : suspend (PageResponse<News>) -> Unit {
        override suspend fun invoke(pageResponse: PageResponse<News>) {
            val news = viewModel.fetchNewsByArea(pageResponse.list, "Local")
            // A null result posts nothing, so localPopupNews keeps its last value.
            news?.let {
                viewModel.localPopupNews.postValue(it)
            }

        }
    }

    /**
     * 过滤器，检查异常是否为协程取消异常。
     */
    private class CancellationExceptionPredicate : ExceptionFilter {
        /**
         * Used by several requests below. It matches coroutine cancellation, since Kotlin's
         * CancellationException is this Java type.
         */
        override fun shouldIgnore(throwable: Throwable): Boolean {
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
    private object PopRecommendRequest : (NewsApi) -> kotlinx.coroutines.flow.Flow<com.telrenia.android.localnews.network.rsp.BaseResponse<PageResponse<News>>> {
        /**
         * Asks for one popup recommendation page of the LOCAL type, with both leading request
         * fields at zero.
         */
        override fun invoke(p1: NewsApi): kotlinx.coroutines.flow.Flow<com.telrenia.android.localnews.network.rsp.BaseResponse<PageResponse<News>>> {
            return p1.getPopupRecommendNews(
                PopRecommendNewsReq(
                    0L,
                    0,
                    PopRecommendType.LOCAL.type,
                )
            )
        }
    }

    /**
     * Set by LocalNewsLoader on each first-page load from requestLocalTopNews. A null value leaves
     * the top row out of the feed.
     */
    var localTopHeader: NewsModel.LocalTopHeaderItem? = null
    /**
     * Set on each first-page local load by requestLocalHeader, and null until the first such load.
     */
    var localHeader: NewsModel.LocalHeaderItem? = null
    /**
     * Comics paging state: the token of the next page, the failures in a row, and whether a next
     * page exists. All three are written by the comics helpers above.
     */
    var comicsToken = ""
    var comicsRetryCount = 0
    var hasMoreComics = true
    /**
     * Followed-city paging state. All cities share one token, which FollowCityNewsCoroutine clears
     * for page 0.
     */
    var followCityToken = ""
    var followCityRetryCount = 0
    var hasMoreFollowCity = true
    /**
     * Whether the local feed has a next page. saveLocalNews sets it from each page, and a local
     * refresh resets it to true.
     */
    var hasMoreMedia = true
    var localState = 0
    /**
     * The local policy recommendation from the last refresh that produced one; LocalNewsLoader
     * places it by its index.
     */
    var krPolicyRecommendCache: NewsModel.KrPolicyRecommend? = null
    /**
     * Label texts for the local feed, rebuilt by buildHotWordItems.
     */
    val hotWordItems = ArrayList<String>()
    /**
     * Receives the local feed built by LocalNewsLoader.
     */
    val localPopupLiveData = MutableLiveData<NewsLiveData>()
    val localTopNewsLiveData = MutableLiveData<News>()
    val followCityNewsLiveData = MutableLiveData<NewsLiveData>()
    var locationMode = 0
    var localPage = 0
    var foryouKrPolicyRecommend: NewsModel.KrPolicyRecommend? = null
    var lastRefreshTime = 0L
    var requestCount = 0
    var retryCount = 0
    var nextPage = 0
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
    /**
     * Receives comics pages from ComicNewsListLoader and its error handler.
     */
    val localNewsLiveData = MutableLiveData<NewsLiveData>()
    val categoryNewsLiveData = MutableLiveData<NewsLiveData>()
    val localServices = ArrayList<LocalService>()
    val localPopupNews = MutableLiveData<News>()
    val cityNewsLiveData = MutableLiveData<NewsLiveData>()
    val newsListLiveData = MutableLiveData<NewsLiveData>()
    val followMediaLiveData = MutableLiveData<NewsModel.FollowMediaItem>()
    /**
     * Pairs the follow feed with the follow-media row for newsAndFollowMediaLiveData.
     */
    val followNewsWithMedia = PairMediatorLiveData(newsListLiveData, followMediaLiveData)
    /**
     * The follow tab's news list, delivered once both the news page and the follow-media row are in.
     */
    val newsAndFollowMediaLiveData: LiveData<List<NewsModel>> = MediatorLiveData<List<NewsModel>>().apply {
        addSource(followNewsWithMedia) { (news, media) -> if (news != null && media != null) value = news.news }
    }
    val scrollToTopLiveData = MutableLiveData<Boolean>()
    val refreshState = MutableLiveData<Boolean?>()
    /** Bottom-bar tab index to switch to (0 news, 1 local, 2 video, 3 me). */
    val navEvent = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()

    fun updateLoading(loading: Boolean) = loadingLiveData.postValue(loading)

    /** A topic page takes the special id NewsFragment got with the topic info as the topic to load. */
    fun getConfig() {
        topicId = NewsFragment.currentSpecialId.toString()
    }

    /** Load-more of the follow feed: asks for the page the last response named, while pages remain. */
    fun getMediaByItemId() {
        // With no follow page posted yet, page 1 is asked for.
        if (isFirstNewsLoad) loadNewsList(newsListLiveData.value?.loadKey ?: 1)
    }
    /**
     * MMKV key of the shorts token that requestShortsVideo reads.
     */
    val videoTokenKey = "MMKV_VIDEO_TOKEN"
    val hotWordNews = MutableLiveData<News>()
    /**
     * Follow feed: true while another page may be asked for. handlePage sets it from nextPage, and
     * loadNewsList(1) sets it back to true.
     */
    var isFirstNewsLoad = true
    /**
     * For-you feed: true while another page may be asked for. loadForyouPage sets it from each
     * response token, and loadForyouNews(0) sets it back to true.
     */
    var foryouReady = true
    var hasMoreHeadlines = true
    var hasMoreLocal = true
    var hasMoreCategory = true
    val mediaDetails = ArrayList<MediaDetailModel>()
    val topicNewsLiveData = MutableLiveData<NewsLiveData>()
    var hasMoreTopic = true
    var selectedCityId = ""
    val retryDelayMillis = 100L
    val deepLinkNewsLiveData = MutableLiveData<News>()
    val popupNewsLiveData = MutableLiveData<News>()
    val popupShownLiveData = MutableLiveData<Boolean>()
    val popupNewsState = PairMediatorLiveData(popupNewsLiveData, popupShownLiveData)
    /**
     * Serialises loadDeepLinkHotWordNews runs, so two of them do not read the recommended news at
     * the same time.
     */
    val hotWordMutex = Mutex()
    var followCityId = ""
    /**
     * Next-page token of the local feed, written by saveLocalNews and cleared by
     * resetRecommendState.
     */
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
    val newsResultLiveData = MutableLiveData<Triple<Boolean, Boolean, News>>()

    /**
     * Fetches one blog recommendation. When there is no error and the story is not blocked, it is
     * stored as a kr_blog story and kept in localKrBlogRecommend for LocalNewsLoader. Otherwise
     * the earlier value stays, and exceptions are swallowed.
     */
    suspend fun requestKrBlogRecommend() {
        try {
            val result = ApiCall.request(UserSingleton, request = BlogRecommendRequest())
            val news = result.data?.data?.news
            val error = result.error
            if (error == null && news != null && !BlockHelper.isNewsBlocked(news)) {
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

    /**
     * Returns the schedule wrapped with the given list position, or null on an error, an empty
     * list or an exception. Both callers here pass 4.
     */
    suspend fun requestElectionSchedule(position: Int): NewsModel.ForyouElectionScheduleItem? {
        var scheduleItem: NewsModel.ForyouElectionScheduleItem? = null
        try {
            val result = ApiCall.request(UserSingleton, request = ElectionScheduleRequest())
            val data = result.data?.data
            val error = result.error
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

    /**
     * Fallback once for-you retries are used up. A first page is marked offline and filled from
     * stored for-you news without blocked items. A later page re-enables paging and posts an empty
     * list.
     */
    fun handleForyouNoNetwork(loadKey: Int, data: NewsLiveData) {
        if (loadKey == 0) {
            data.notifyNoNetwork = true
            data.noNetWork = true
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                // Offline, the stored for-you news is shown.
                data.news = newsRepository.getNewsListByType("foryou")
                    .filterNot { BlockHelper.isNewsBlocked(it) }
                    .map { NewsModel.CommonNewsItem(it) }
                foryouNewsLiveData.postValue(data)
            }
        } else {
            foryouReady = true
            data.news = ArrayList()
            foryouNewsLiveData.postValue(data)
        }
    }

    /**
     * Rebuilds mediaDetails. It is cleared first, so a failed or empty response leaves it empty;
     * otherwise it gets a top header followed by one header per unblocked media. Exceptions from
     * the request are not caught here, so they reach the caller.
     */
    suspend fun loadMediaDetails() {
        mediaDetails.clear()
        val result = ApiCall.request(UserSingleton, request = MediaListRequest())
        val data = result.data?.data
        val error = result.error
        if (error == null) {
            if (!data?.list.isNullOrEmpty()) {
                data?.list.toString()
                val list = data?.list
                if (list != null) {
                    val medias = list.filter { !BlockHelper.isMediaBlocked(it.mediaId) }
                    val headers = medias.map { MediaDetailModel.MediaHeaderItem(it) }
                    mediaDetails.add(MediaDetailModel.TopHeaderItem())
                    mediaDetails.addAll(headers)
                }
            }
        }
        error?.toString()
    }

    /**
     * Asks for the top news of the service city. It returns null on an error, an empty list or an
     * exception, and the local feed then has no top row.
     */
    suspend fun requestLocalTopNews(): NewsModel.LocalTopHeaderItem? {
        var headerItem: NewsModel.LocalTopHeaderItem? = null
        try {
            val cityId = CityLocator.getServiceCityId2()
            val result = ApiCall.request(UserSingleton, request = LocalTopNewsRequest(cityId))
            val data = result.data?.data
            val error = result.error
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

    /**
     * The local feed's first row: the city's weather, its coupons and its services, the services
     * loaded for the current city and read from their cache as LocalServicesListActivity reads them.
     */
    suspend fun requestLocalHeader(): NewsModel.LocalHeaderItem {
        // The services are loaded before their cache is read below, so the row can show this
        // city's services.
        LocalServicesLoader().load()
        val services = ArrayList<LocalServiceModel>()
        // Weather comes first when it is available, then the coupon entry, then the cached
        // services. A cache that cannot be parsed leaves just the first two.
        WeatherRepository.getCurrentWeather(CityLocator.getCurrentCity())?.let { services.add(LocalServiceModel(it)) }
        services.add(LocalServiceModel(ConsumeCategory()))
        try {
            GsonProvider.getGson().fromJson(MMKV.defaultMMKV().decodeString("key_local_service") ?: "", LocalServiceResp::class.java)
                ?.list?.forEach { services.add(LocalServiceModel(it)) }
        } catch (e: Exception) {
            e.toString()
        }
        return NewsModel.LocalHeaderItem(services)
    }

    suspend fun filterNewsList(list: List<News>, keyword: String) = NewsFilter.filter(list, keyword)

    /**
     * Fetches the shorts row with the token saved under videoTokenKey, or an empty token if none
     * is saved or the read fails. At most the first 8 videos are kept, minus blocked ones: 8
     * returned with 2 blocked gives 6. It returns null on an error, an empty list or an exception.
     */
    suspend fun requestShortsVideo(): NewsModel.ShortsVideoItem? {
        var shortsItem: NewsModel.ShortsVideoItem? = null
        try {
            var token = ""
            try {
                val saved = MMKV.defaultMMKV().decodeString(videoTokenKey)
                if (saved != null) {
                    token = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            val result = ApiCall.request(UserSingleton, request = ShortsVideoRequest(token))
            val data = result.data?.data
            val error = result.error
            if (error == null) {
                if (!data?.list.isNullOrEmpty()) {
                    data?.list.toString()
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
            // A list that already holds 10 or more items is kept as it is; otherwise it is rebuilt
            // from scratch.
            keywordItems.clear()
            for (word in areaKeyWords.shuffled()) {
                keywordItems.add(FeedTag.AreaTag(word))
            }
            for (tag in newsTags.shuffled()) {
                val sameArea = areaKeyWords.firstOrNull { it.getShowName().trim() == tag.trim() }
                if (sameArea == null) {
                    keywordItems.add(FeedTag.NormalTag(tag))
                }
            }
            // collectKeywords caps areas and tags at three each, so at least four slots are left
            // for categories. For example, 2 areas and 3 tags, one of which names an area, give 4
            // items and room for 6 categories.
            val remaining = 10 - keywordItems.size
            for ((index, item) in categoryTags.shuffled().withIndex()) {
                if (index < remaining) {
                    keywordItems.add(item)
                }
            }
        }
    }

    /**
     * The local label row, from the local lists by the same rules as buildKeywordItems: areas,
     * then tags that name no area, then categories, ten at most.
     */
    fun buildHotWordItems() {
        // Unlike buildKeywordItems, this always clears first. For example, 3 areas and 3 tags that
        // name no area fill 6 slots, and at most 4 shuffled categories follow.
        hotWordItems.clear()
        localAreaKeyWords.mapTo(hotWordItems) { it.getShowName() }
        localNewsTags.filterTo(hotWordItems) { tag -> localAreaKeyWords.none { it.getShowName().trim() == tag.trim() } }
        localCategoryTags.shuffled().forEach { if (hotWordItems.size < 10) hotWordItems.add(it.tag) }
    }

    /**
     * Stores one page of local news as type "local". The page token asks for the next page, and an
     * empty token ends the paging.
     */
    suspend fun saveLocalNews(page: PageResponse<News>, refresh: Boolean) {
        if (refresh) {
            // A first page replaces the list kept so far, e.g. that of the city shown before.
            newsRepository.clearLocalNews()
        }
        // The token is stored before the rows, for the next LocalNewsLoader request.
        pendingKey = page.token
        hasMoreMedia = page.token.isNotEmpty()
        page.list?.forEach {
            it.resetNewsId()
            it.newsType = it.mediaId.toString()
            it.type = "local"
            newsRepository.insertNews(it)
        }
        // The id links are saved after the stories, from the ids left by resetNewsId. A null list
        // saves an empty id list.
        newsRepository.saveLocalNews(page.list.orEmpty().map { it.newsId })
    }

    /**
     * The popup news picked from a recommendation page for the tab named by area: the first item
     * that is not blocked and has a cover. It is stored as a popup recommendation.
     */
    suspend fun fetchNewsByArea(list: List<News>?, area: String): News? {
        // Blocked and coverless items are skipped. With none left, or a null list, null is
        // returned and nothing is stored.
        val news = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) && it.hasCover() } ?: return null
        news.resetNewsId()
        news.newsType = news.mediaId.toString()
        news.type = "pop_recommend"
        newsRepository.insertNews(news)
        return news
    }

    /**
     * Launches retryForYouNews and returns true while retryCount is under three; otherwise it
     * returns false, and loadForyouPage then falls back to handleForyouNoNetwork. A successful
     * for-you page resets retryCount.
     */
    fun retryLoadNews(loadKey: Int): Boolean {
        var retried = false
        if (retryCount < 3) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) { retryForYouNews(this@NewsViewModel, loadKey) }
            retried = true
        }
        return retried
    }

    /**
     * Gathers label material from one local story: up to three distinct area words, up to three
     * distinct trimmed tags and one category tag per category id. The category flag is 1 when the
     * user's preferred categories include it, else 0. With no user or no preference list, no
     * category tag is added. Errors are swallowed.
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
                    // Trimming happens before the duplicate check, so " tax" and "tax" count once.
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
                        if (localCategoryTags.none { it.categoryId == categoryTag.categoryId }) {
                            localCategoryTags.add(categoryTag)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    /**
     * Same rules as collectLocalKeywords, applied to the lists that buildKeywordItems reads.
     */
    fun collectKeywords(news: News) {
        try {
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
                        val categoryTag = if (preferenceCategories.contains(category.id)) {
                            FeedTag.CategoryTag(category.name, category.id, 1)
                        } else {
                            FeedTag.CategoryTag(category.name, category.id, 0)
                        }
                        if (categoryTags.none { it.categoryId == categoryTag.categoryId }) {
                            categoryTags.add(categoryTag)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    /**
     * Starts ComicNewsListLoader with loadKey as its refreshMode. ComicsPageCollector calls this
     * to fetch the next comics page.
     */
    fun loadCityNews(loadKey: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) { ComicNewsListLoader(loadKey, this@NewsViewModel).run() }
    }

    /**
     * Posts the recommended story with a cover to deepLinkNewsLiveData; nothing is posted when
     * getRecommendWithCover finds none.
     */
    fun loadDeepLinkHotWordNews() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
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

    /**
     * cityId is passed on as the city code that is used for the request and for the stored rows.
     */
    fun loadCityNewsList(cityId: String, cityName: String, loadKey: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher, block = FollowCityNewsCoroutine(loadKey, this, cityName, cityId))
    }

    /**
     * Posts at most four media for the follow row, with the full count: 7 followed media give 4
     * shown and a count of 7. With none followed, the default media are used if AppStateMonitor
     * has them.
     */
    fun loadFollowingMedia() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val followingList = newsRepository.database.newsMediaDao().getFollowedMediaList()
            var mediaList: List<NewsMedia> = followingList
            if (mediaList.isEmpty()) {
                // Fall back to the configured default media when nothing is followed
                val defaultMedias = AppStateMonitor.instance?.defaultMedias
                if (defaultMedias != null) {
                    mediaList = defaultMedias
                }
            }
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
            mediaResult.medias.addAll(medias)
            followMediaLiveData.postValue(mediaResult)
        }
    }

    /**
     * Posts an empty page for loadKey, used once for-you paging has ended.
     */
    fun postEmptyForyouNews(loadKey: Int) {
        val noNews = NewsLiveData(ArrayList(), loadKey)
        noNews.loadKey = loadKey
        noNews.news = ArrayList()
        foryouNewsLiveData.postValue(noNews)
    }

    /**
     * A stored recommendation with a cover is posted only when forceLoad is set. Without one, a
     * popup page is requested and handled by ForyouPopupNewsCoroutine, which also receives
     * forceLoad.
     */
    fun loadForyouPopup(forceLoad: Boolean) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val recommend = getRecommendWithCover(0)
            if (recommend == null) {
                val data = ApiCall.requestFlow(UserSingleton, request = app.home.viewmodel.PopRecommendRequest)
                UserSingleton.collectFlow(data, RetryPolicy(true, CancellationExceptionPredicate()), ThrowableLogger, ForyouPopupNewsCoroutine(this@NewsViewModel, forceLoad))
            } else {
                recommend.toString()
                if (forceLoad) {
                    foryouPopupNews.postValue(recommend)
                }
            }
        }
    }

    fun loadMoreForyou(loadKey: Int) {
        // Runs LocalNewsLoader for loadKey. with supplies the loader as a receiver, while the
        // launch block supplies the CoroutineScope its invoke extends.
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) { with(LocalNewsLoader(this@NewsViewModel, loadKey)) { invoke() } }
    }

    /**
     * Requests the local popup page. Errors go to ThrowableLogger, which posts nothing, so
     * localPopupNews keeps its value.
     */
    fun loadLocalPopup() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val data = ApiCall.requestFlow(UserSingleton, request = PopRecommendRequest)

            val retryPolicy = RetryPolicy(true, CancellationExceptionPredicate())

            val errorHandler = ThrowableLogger
            val collector = PopupRecommendNewsLoader(this@NewsViewModel)
            UserSingleton.collectFlow(data, retryPolicy, errorHandler, collector)

        }
    }

    /**
     * forceRefresh is passed as isRetry, so a forced refresh does not schedule a retry of its own.
     */
    fun refreshNews(forceRefresh: Boolean) {
        getOpenScreenNews(forceRefresh)
    }

    /**
     * Delegates to getPreferenceNews; loadKey 0 restarts the category's paging.
     */
    fun loadCategoryNews(category: NewsCategory, loadKey: Int) {
        getPreferenceNews(loadKey, category)
    }

    fun loadRecommendMedia() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            // The recommended media are read from news_media, which no media sync fills: the
            // server's media list is stored there first.
            UserSingleton.request { getMediaListBySequence(SequenceReq()) }.data?.data?.list
                ?.forEach { newsRepository.database.newsMediaDao().insertNewsMedia(it) }
            // collect keeps running while the flow emits, and NewsListCollector posts each
            // emission to mediaListLiveData.
            newsRepository.database.newsMediaDao().observeMedia().collect(NewsListCollector(this@NewsViewModel))
        }
    }

    /**
     * Reads the recommended story; a blocked one, or none at all, gives null. A story without a
     * cover triggers another read with depth + 1, up to depth 6, so at most seven reads happen
     * before null is returned.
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

    /**
     * While topic pages remain, the topic flow is collected by TopicNewsLoader, with
     * NewsLoadErrorHandler on failure; otherwise an empty page is posted without a request.
     */
    fun loadTopicNewsList() {
        if (hasMoreTopic) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                try {
                    val data = NewsLiveData(ArrayList(), 0)
                    val request = ApiCall.requestFlow(UserSingleton, request = DeepLinkTokenRequest(this@NewsViewModel)::invoke)
                    val policy = RetryPolicy(true, CancellationExceptionPredicate())
                    val errorHandler = NewsLoadErrorHandler(this@NewsViewModel, data)::invoke
                    val collector = TopicNewsLoader(this@NewsViewModel, data)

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
        if (hasMoreHeadlines) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                try {
                    val timestamp = lastRefreshTime
                    // A lastRefreshTime of 0 is replaced by the current time for the request.
                    val newsTime = if (timestamp == 0L) System.currentTimeMillis() else timestamp
                    val data = NewsLiveData(ArrayList(), loadKey)
                    val request = ApiCall.requestFlow(UserSingleton, request = NewestNewsRequest(loadKey, newsTime))
                    val policy = RetryPolicy(true, CancellationExceptionPredicate())
                    val errorHandler = NewsRetryErrorHandler(this@NewsViewModel, loadKey, data)
                    val collector = HeadlinesNewsLoader(this@NewsViewModel, loadKey, data)

                    UserSingleton.collectFlow(request, policy, errorHandler, collector)
                } catch (e: Throwable) {
                    AppLogger.logError("headLinesNews", e)
                }
            }
        } else {
            // With no more headline pages, an empty page is posted without a request.
            val noNews = NewsLiveData(ArrayList(), loadKey)
            noNews.loadKey = loadKey
            noNews.news = ArrayList()
            hasMoreHeadlines = false
            headlinesLiveData.postValue(noNews)
        }
    }

    fun isFollowingCurrentCity(): Boolean {
        // Only a known location, locationMode 1, can match; any other mode gives false.
        if (locationMode != 1) {
            return false
        }
        val followCities = FollowCityRepository.followCities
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
            // The hotWord field is read when the request is built. The response goes to
            // handleDeepLinkHotWordResponse and errors go to IgnoreErrorHandler.
            val data = ApiCall.requestFlow(UserSingleton, request = HotWordRecommendRequest(hotWord))

            val policy = RetryPolicy(true, PopRecommendCancelPredicate())

            val handler = IgnoreErrorHandler
            val loader: suspend (PageResponse<News>) -> Unit = { handleDeepLinkHotWordResponse(it, this@NewsViewModel) }
            UserSingleton.collectFlow(data, policy, handler, loader)
        }
    }

    /**
     * Clearing pendingKey makes the next local request send an empty token, as a first page does.
     */
    fun resetRecommendState() {
        recommendTimestamp = 0L
        hotWord = ""
        pendingKey = ""
    }

    fun loadNewsList(loadKey: Int) {
        // Page 1 (a refresh) always fetches; later pages fetch only while the last response named
        // a further page, otherwise an empty list is posted.
        if (loadKey == 1) {
            isFirstNewsLoad = true
        }
        if (isFirstNewsLoad) {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) { FollowNewsCoroutine(loadKey, this@NewsViewModel).run() }
        } else {
            // isFirstNewsLoad stays false here, so later load-more calls keep posting empty pages
            // until a page 1 load.
            val noNews = NewsLiveData(ArrayList(), loadKey)
            noNews.loadKey = loadKey
            noNews.news = ArrayList()
            isFirstNewsLoad = false
            newsListLiveData.postValue(noNews)
        }
    }

    /**
     * loadKey 0 re-enables paging. After that, requests continue only while foryouReady is true,
     * which loadForyouPage sets from each page's token.
     */
    fun loadForyouNews(loadKey: Int) {
        if (loadKey == 0) {
            foryouReady = true
        }
        if (foryouReady) {
            viewModelScope.launch(Dispatchers.IO) { loadForyouPage(loadKey) }
        } else {
            postEmptyForyouNews(loadKey)
        }
    }

    /**
     * For-you election schedule. forYouElectionSchedule requests it only while it is null, so a
     * loaded schedule is kept.
     */
    var electionSchedule: NewsModel.ForyouElectionScheduleItem? = null



    /**
     * Runs the follow-feed fetch for pageNum without the isFirstNewsLoad check that loadNewsList
     * makes.
     */
    fun followNews(pageNum: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
            FollowNewsCoroutine(pageNum, this@NewsViewModel).run()
        }
    }

    /**
     * Loads follow-feed page pageNum, 20 stories per request, with 1 as the first page.
     */
    private class FollowNewsCoroutine(
        private val pageNum: Int,
        private val viewModel: NewsViewModel
    ) {
        suspend fun run() {
            try {
                val followLiveData = NewsLiveData(ArrayList(), loadKey = pageNum)
                val requestHelper = UserSingleton
                val request = requestHelper.requestFlow { getFollowNews(PageReq(pageNum, 20)) }
                val retryPolicy = RetryPolicy(true, FollowNewsCancellationCheck())
                requestHelper.collectFlow(request, retryPolicy, {
                    // A failing first page is marked notifyNoNetwork and passed to
                    // followNews(viewModel, followLiveData). A later page is marked offline, keeps
                    // load-more possible through isFirstNewsLoad, and posts an empty list.
                    if (pageNum == 1) {
                        followLiveData.notifyNoNetwork = true
                        viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                            followNews(viewModel, followLiveData)
                        }
                    } else {
                        followLiveData.noNetWork = true
                        viewModel.isFirstNewsLoad = true
                        followLiveData.news = ArrayList()
                        viewModel.newsListLiveData.postValue(followLiveData)
                    }
                }) { page ->
                    handlePage(page, followLiveData)
                }
            } catch (e: Throwable) {
                AppLogger.logError("followNews", e)
            }
        }

        private suspend fun handlePage(page: PageResponse<News>, followLiveData: NewsLiveData) {
            if (pageNum == 1) {
                // Page 1 clears the stored follow list before the new links are saved.
                viewModel.newsRepository.clearFollowCache()
            }
            // A nextPage equal to the page just asked for means no further page. Asking for page 2
            // and getting nextPage 3 sets true; getting nextPage 2 sets false, and a BottomItem
            // then ends the list.
            viewModel.isFirstNewsLoad = page.nextPage != pageNum
            if (page.list != null && !page.list.isNullOrEmpty()) {
                val followNews =
                    page.list.map { FollowNews(it.newsId, it.mediaId) }
                viewModel.newsRepository.saveFollowNews(followNews)
                page.list.forEach {
                    it.newsType = it.mediaId.toString()
                    it.type = "follow"
                    viewModel.newsRepository.saveNews(it)
                }

                // The whole stored follow list is reread, so each post holds every page so far.
                val news = viewModel.newsRepository.loadFollowNews()
                val result = ArrayList<NewsModel>()
                news.forEach {
                    if (!BlockHelper.isNewsBlocked(it)) {
                        result.add(NewsModel.CommonNewsItem(it))
                    }
                }

                if (!viewModel.isFirstNewsLoad) {
                    result.add(NewsModel.BottomItem(""))
                }

                followLiveData.news = result
                // loadKey becomes nextPage, which getMediaByItemId asks for next.
                followLiveData.loadKey = page.nextPage


                viewModel.newsListLiveData.postValue(followLiveData)
            } else {
                // An empty page posts an empty list but still passes nextPage on as loadKey.
                followLiveData.news = ArrayList()
                followLiveData.loadKey = page.nextPage
                viewModel.newsListLiveData.postValue(followLiveData)
            }
        }
    }


    private class FollowNewsCancellationCheck : ExceptionFilter {
        override fun shouldIgnore(e: Throwable): Boolean {
            return e is CancellationException
        }
    }


    // Steps run inside forYouNews.
    private suspend fun forYouTop() {
        // Rebuilds mediaDetails for the first for-you page.
        loadMediaDetails()
    }

    private suspend fun forYouElectionSchedule() {
        if (ElectionHelper.isUsElection()) {
            if (electionSchedule == null) {
                // Requested only while no schedule is held, so the first non-null result is kept.
                electionSchedule = requestElectionSchedule(4)
            }
        }
    }

    private suspend fun forYouContentTag() {
        ContentTagResolver.loadContentTags()
    }

    private suspend fun forYouShortsVideo() {
        shortsVideo = requestShortsVideo()
    }

    /**
     * Sets krPolicyRecommend only for an unblocked story whose forYouIndex is present and other
     * than -1; otherwise the earlier value stays.
     */
    private suspend fun forYouPolicyRecommend() {
        val rsp: KrPolicyRecommendRsp? = KrPolicyRecommendHelper.getRecommend()
        if (rsp?.news != null && !BlockHelper.isNewsBlocked(rsp.news) && rsp.forYouIndex != null) {
            if (rsp.forYouIndex != -1) {
                krPolicyRecommend = NewsModel.KrPolicyRecommend(rsp.news, rsp.forYouIndex)
            }
        }
    }

    private suspend fun forYouHotKey() {
        HotKeyRepository.loadHotKeys()
    }

    /**
     * foryouToken is read when the request is built, so it holds the previous page's token, or an
     * empty one for page 0.
     */
    private fun forYouNewsRequest(api: NewsApi, page: Int) =
        api.getForUserNewsRx(ForyouNewsReq(page = page, token = foryouToken))

    /** Token of the next for-you page; empty before the first page. */
    var foryouToken = ""

    /** The for-you rows of the pages loaded since the first page. */
    private var foryouRows = emptyList<NewsModel>()

    /**
     * One for-you page. The first page loads the side modules first and starts the paging over.
     * Stored for-you news stands in when the request keeps failing.
     */
    suspend fun loadForyouPage(page: Int) {
        // The side steps run one after another, before the page request. An exception from any of
        // them leaves this function before the request is sent.
        if (page == 0) {
            foryouToken = ""
            forYouTop()
            forYouElectionSchedule()
            forYouContentTag()
            forYouShortsVideo()
            forYouPolicyRecommend()
            forYouHotKey()
        }
        // data is shared by the error handler, which tries retryLoadNews before falling back, and
        // by the collector.
        val data = NewsLiveData(ArrayList(), page)
        UserSingleton.collectFlow(
            UserSingleton.requestFlow { forYouNewsRequest(this, page) },
            RetryPolicy(true, CancellationExceptionPredicate()),
            { if (!retryLoadNews(page)) handleForyouNoNetwork(page, data) }
        ) { rsp ->
            retryCount = 0
            // A success resets the retry count and saves the token for the next page.
            foryouToken = rsp.token
            // An empty token ends the paging until the next first-page load.
            foryouReady = rsp.token.isNotEmpty()
            data.loadKey = rsp.nextPage
            // Blocked stories are dropped before they are stored and turned into rows.
            val list = rsp.list.orEmpty().filterNot { BlockHelper.isNewsBlocked(it) }
            list.forEach {
                it.resetNewsId()
                it.newsType = it.mediaId.toString()
                it.type = "foryou"
                newsRepository.insertNews(it)
            }
            // The feed shows each post as the whole list, so a later page follows the rows so far.
            foryouRows = (if (page == 0) emptyList() else foryouRows) + list.map {
                // For example, a first page of 10 rows posts 10, and a second page of 8 then posts
                // 18.
                if (it.objType == ObjTypeEnum.Post.type) NewsModel.NorPostItem(it) else NewsModel.CommonNewsItem(it)
            }
            // A copy of the rows so far.
            data.news = ArrayList(foryouRows)
            foryouNewsLiveData.postValue(data)
        }
    }


}
