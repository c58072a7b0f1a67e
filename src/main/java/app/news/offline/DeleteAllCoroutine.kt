/*
 * Clears all offline news. The delete step runs inside one Room transaction, then the offline
 * cache is cleared and an empty NewsLiveData is posted so the observer shows the empty state.
 */
package app.news.offline

import com.telrenia.android.localnews.model.NewsLiveData
import repository.newsdb.DeleteOfflineNewsStep
import androidx.room.withTransaction

class DeleteAllCoroutine(private val viewModel: OfflineViewModel) {
    suspend fun run() {
        viewModel.repository.database.withTransaction { DeleteOfflineNewsStep(viewModel.repository)() }
        viewModel.repository.clearOfflineCache()
        val newsDataLive = NewsLiveData(ArrayList(), 0)
        viewModel.newsData.postValue(newsDataLive)
    }
}
