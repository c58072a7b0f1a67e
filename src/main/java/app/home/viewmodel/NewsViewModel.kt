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
import request.ExceptionFilter
import request.RetryPolicy
import repository.newsdb.ClearCityNewsStep
import java.util.concurrent.CancellationException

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
            val client = UserSingleton.requester
            val flow = client.requestFlow(block = ComicsRequestBuilder(refreshMode, viewModel))
            val pullRefresh = Ref.BooleanRef()
            pullRefresh.element = refreshMode == 0
            val retryFetch = Ref.BooleanRef()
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
