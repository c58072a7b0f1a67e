/*
 * Fetches hot news one page at a time, saves each page to the Room database and publishes the
 * stored top list, minus blocked items, through topNews. Page 0 resets paging and replaces the
 * stored top news. Later pages reuse the token from the previous response. Errors and empty pages
 * post an empty list.
 */
package hotnews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.support.AppDispatchers
import app.support.BlockHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.TopNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository

class HotNewsViewModel : ViewModel() {
    val topNews = MutableLiveData<List<com.telrenia.android.localnews.model.News>>()

    private val repository: NewsRepository
    private var job: Job? = null
    private val newsIds = ArrayList<Long>()
    /**
     * An empty token when page is above 0 means the last response gave no next page, so loading
     * stops.
     */
    private var pageToken = ""
    /**
     * Set inside the coroutine before the request, so observers can tell whether the posted list
     * came from a refresh.
     */
    var isFirstPage = true

    init {
        val db = NewsDb.getInstance(NewsApplication.helper.context)
        repository = NewsRepository(db)
    }

    fun loadTopNews(page: Int) {
        // A call made while a load is still running is dropped, not queued, so two loads never
        // race on pageToken.
        if (job?.isActive == true) {
            return
        }
        job = viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            newsIds.clear()
            if (page == 0) {
                pageToken = ""
                isFirstPage = true
            } else {
                // empty token, but not fist page, no more data
                if (pageToken.isEmpty()) {
                    return@launch
                }
                isFirstPage = false
            }
            val response = UserSingleton.request {
                getHotNews(hashMapOf<String, Any>("token" to pageToken, "scene" to 0))
            }

            // pageToken is left unchanged here, so retrying the same page number repeats the same
            // request.
            if (response.error != null || response.data == null) {
                topNews.postValue(ArrayList())
                return@launch
            }

            val resp = response.data?.data
            val list = resp?.list
            // Saved before the empty check, so a final empty page with no token also ends paging.
            pageToken = resp?.token ?: ""
            if (list.isNullOrEmpty()) {
                topNews.postValue(ArrayList())
                return@launch
            }
            // 更新首屏数据，必须先清除数据库中数据
            if (page == 0) {
                // Clearing must finish before the new ids are saved, or the old first page would
                // mix with the new one.
                repository.database.withTransaction {
                    repository.clearTopNews()
                }
            }
            // reset newsId
            list.forEach {
                // Ids are reset before TopNews rows are built from them, so both tables get the
                // same ids.
                it.resetNewsId()
            }

            val topNewsList = list.map {
                TopNews(it.newsId)
            }
            repository.saveTopNews(topNewsList)
            list.map {
                it.newsType = it.mediaId.toString()
                it.type = "top"
                repository.saveNews(it)
            }
            // topNews from room
            val queryTopNews = repository.database.newsDao().queryTopNews()
            val result = queryTopNews.filter { !BlockHelper.isNewsBlocked(it) }
            topNews.postValue(result)
        }
    }
}
