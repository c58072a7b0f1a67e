/*
 * Reports a read of one news item at most once per stored record. The shared recordedNewsIds map
 * guards against calls for the same id that overlap.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ReadingReports
import kotlinx.coroutines.delay
import localnews.api.UserSingleton
import detail.NewsDetailViewModel

suspend fun readingReports(newsId: Long, viewModel: NewsDetailViewModel) {
    val newsReports = viewModel.newsRepository.getReadingReports(newsId)
    // A stored record means the read was already reported, so the flag is cleared and nothing is
    // sent.
    if (newsReports != null) {
        NewsDetailViewModel.recordedNewsIds.put(newsId, false)
        return
    }

    // wait before reporting the read
    delay(3_000)
    // If two calls for the same id wait at once, the first to resume sets true and the second
    // returns here.
    if (NewsDetailViewModel.recordedNewsIds[newsId] == true) return
    NewsDetailViewModel.recordedNewsIds.put(newsId, true)
    val ret = UserSingleton.request {
        reportReading(hashMapOf("news_id" to newsId))
    }

    // Only a response with no error and code 0 is saved locally, so a failed report is retried on
    // a later call.
    if (ret.error == null && ret.data?.code == 0) {
        viewModel.newsRepository.insertReadingReports(ReadingReports(newsId))
    }
    NewsDetailViewModel.recordedNewsIds.put(newsId, false)
}
