package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.AppLogger
import app.support.BlockHelper
import app.support.KeyValueStore
import app.support.coroutineErrorHandler
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PreferenceNews
import com.telrenia.android.localnews.network.event.NewsRefreshEvent
import request.ExceptionFilter
import request.RetryPolicy
import com.telrenia.android.localnews.network.req.PreferenceNewsReq
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository

class NewsViewModel : ViewModel() {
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
                    val client = UserSingleton.requester

                    client.collectFlow(
                        client.requestFlow { getCategoryNews(PreferenceNewsReq(category.id, channelId)) },
                        RetryPolicy(true, object : ExceptionFilter {
                            // Cancellation is excluded from retry so a cleared scope stops the
                            // request.
                            override fun shouldIgnore(throwable: Throwable): Boolean =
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
            val result = UserSingleton.requester.request {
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
        override fun shouldIgnore(throwable: Throwable): Boolean = throwable is CancellationException
    }
}
