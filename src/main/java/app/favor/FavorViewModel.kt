package app.favor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.viewmodel.BaseViewModel
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import evranix.EventBusCore
import evranix.EventBusProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import localnews.api.UserCenter
import localnews.api.UserSingleton

/**
 * The favorites list of one type (1: videos), page by page through token; newsList holds every
 * page loaded since the last reset.
 */
class FavorViewModel : BaseViewModel() {
    var token = ""
    private var hasMore = true
    val newsList = MutableLiveData<List<NewsModel>?>()
    private val items = ArrayList<NewsModel>()
    private var loadJob: Job? = null

    fun reset() {
        token = ""
        hasMore = true
        synchronized(items) { items.clear() }
    }

    fun loadNews(type: Int) {
        if (loadJob?.isActive == true) return
        // An empty token after a page means no more: asking with it would bring page 1 again.
        if (!hasMore) return newsList.postValue(synchronized(items) { ArrayList(items) })
        loadJob = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            val params = HashMap<String, Any>()
            params["token"] = token
            params["type"] = type
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getCollectionList(params) },
                onError = { newsList.postValue(synchronized(items) { ArrayList(items) }) }
            ) { page ->
                synchronized(items) {
                    token = page.token
                    hasMore = token.isNotEmpty()
                    page.list.forEach { items.add(NewsModel.CommonNewsItem(it)) }
                    newsList.postValue(ArrayList(items))
                }
            }
        }
    }

    /** Un-collects the news in scope (this model's scope when null), drops it from the list and tells the Me tab. */
    fun removeFavor(news: News, scope: CoroutineScope?): Job =
        (scope ?: viewModelScope).launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { unCollectNews(CommonNewsIdReq(news.newsId, news.objType)) }
            ) { rsp ->
                UserCenter.setFavorCount(rsp.favorCount)
                synchronized(items) {
                    items.removeAll { it is NewsModel.CommonNewsItem && it.news.newsId == news.newsId }
                    newsList.postValue(ArrayList(items))
                }
                (EventBusProvider.coreHolder.get() as EventBusCore?)?.postEvent(false, FavorNewsEvent::class.java.name, FavorNewsEvent(2))
            }
        }
}
