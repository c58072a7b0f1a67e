/*
 * Holds the state that GetTopNewsJob reads and writes: the shared news repository, a per-category
 * news cache, and a coroutine dispatcher backed by three threads.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.asCoroutineDispatcher
import repository.newsdb.NewsRepository
import java.util.concurrent.Executors

class ForyouTopViewModel : ViewModel() {
    internal val repository: NewsRepository = NewsRepository.instance
    internal var cache = LinkedHashMap<Int, List<News>>()
    /**
     * The Long is the caller's sequence id, so an observer can tell which request a posted list
     * answers.
     */
    internal val newsLiveData = MutableLiveData<Pair<Long, List<News>>>()
    internal val dispatcher = Executors.newFixedThreadPool(3)
        .asCoroutineDispatcher()
}
