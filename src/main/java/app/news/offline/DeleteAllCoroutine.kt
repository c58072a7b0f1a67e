package app.news.offline

import com.telrenia.android.localnews.model.NewsLiveData
import repository.newsdb.DeleteOfflineNewsStep
import app.room.DispatcherRunner

class DeleteAllCoroutine(private val viewModel: OfflineViewModel) {
    suspend fun run() {
        // Database rows go first, then the cache. The empty list posted last makes the observer
        // show the tip.
        DispatcherRunner.execute(viewModel.repository.database, DeleteOfflineNewsStep(viewModel.repository))
        viewModel.repository.clearOfflineCache()
        val newsDataLive = NewsLiveData(ArrayList(), 0)
        viewModel.newsData.postValue(newsDataLive)
    }
}
