/*
 * Holds news-feed state: database and repository handles, the LiveData list and a refresh job with
 * its flags.
 */
package app.analytics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Job
import repository.newsdb.NewsRepository

open class NewsFeedViewModel : ViewModel() {

    val db = NewsDb.getInstance(NewsApplication.getAppContext())
    val repository = NewsRepository.instance

    var refreshJob: Job? = null
    val newsFeed = MutableLiveData<List<NewsModel>>()
    var needsRefresh = true
    var currentFilter = ""

    val feedName = "NewsFeed"

    /**
     * Cancels any running refresh and resets the flags, so the next load refreshes with no filter.
     */
    fun cancelRefresh() {
        refreshJob?.cancel()
        needsRefresh = true
        currentFilter = ""
    }
}
