/*
 * Holds the offline screen's state in newsData, which the observer renders. Loading and delete-all
 * both run on Dispatchers.IO in viewModelScope, so clearing the view model cancels them. Each
 * posts its result with postValue.
 */
package app.news.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.model.NewsLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository

class OfflineViewModel : ViewModel() {
    val repository = NewsRepository.instance
    val newsData = MutableLiveData<NewsLiveData>()

    fun loadOfflineNews() {
        viewModelScope.launch(Dispatchers.IO) { LoadOfflineNewsCoroutine(this@OfflineViewModel).run() }
    }

    fun deleteAll() {
        viewModelScope.launch(Dispatchers.IO) { DeleteAllCoroutine(this@OfflineViewModel).run() }
    }
}
