package app.news.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.NewsLiveData
import repository.newsdb.NewsRepository

class OfflineViewModel : ViewModel() {
    val repository = NewsRepository.instance
    /**
     * Filled by the load and delete coroutines through postValue. OfflineDataObserver observes it.
     */
    val newsData = MutableLiveData<NewsLiveData>()
}
