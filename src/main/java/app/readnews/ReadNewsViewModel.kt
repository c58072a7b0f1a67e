/*
 * Loads read news and read video news from NewsRepository on the IO dispatcher and publishes them
 * through LiveData with postValue, which can be called from background threads. A null or empty
 * result becomes an empty list, so these loads never post null. Read news drops items whose author
 * is blocked, while video news is posted as returned. The clear functions are suspend and run in
 * the caller's context, emptying the repository before posting an empty list.
 */
package app.readnews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository

class ReadNewsViewModel : ViewModel() {
    /**
     * It is never set in this class, and the fragment treats any value posted to it as a reload
     * request.
     */
    val loading = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()
    private val repository = NewsRepository.instance
    val newsList = MutableLiveData<List<News>>()
    val videoNewsList = MutableLiveData<List<News>>()

    fun loadReadNews() {
        // If getReadNews throws, the error goes to AppDispatchers.exceptionHandler and no list is
        // posted.
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
            val news = repository.getReadNews()
            if (news.isNullOrEmpty()) {
                newsList.postValue(ArrayList())
            } else {
                // The author id is the election content's userId, else the post content's userId,
                // else 0. An item with neither is checked against BlockHelper as id 0.
                val filteredList = news.filter {
                    !BlockHelper.isUserBlocked(
                        it.realElectionContent?.userId ?: it.realPostContent?.userId
                        ?: 0L
                    )
                }
                newsList.postValue(filteredList)
            }
        }
    }
    fun loadReadVideoNews() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
            val news = repository.getReadVideoNews()
            if (news.isNullOrEmpty()) {
                videoNewsList.postValue(ArrayList())
            } else {
                videoNewsList.postValue(news)
            }
        }
    }

    /**
     * The repository is cleared first, and then observers receive an empty list and switch to the
     * empty state.
     */
    suspend fun clearReadNews() {
        repository.clearReadNews()
        newsList.postValue(ArrayList())
    }

    suspend fun clearReadVideoNews() {
        repository.clearReadVideoNews()
        videoNewsList.postValue(ArrayList())
    }
}
