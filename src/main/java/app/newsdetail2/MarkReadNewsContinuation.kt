/*
 * Marks one news item as read in the repository, then stamps its read time with the current clock.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import detail.NewsDetailViewModel

class MarkReadNewsContinuation(
    private val viewModel: NewsDetailViewModel,
    private val item: News
) {
    suspend fun run() {
        viewModel.newsRepository.markRead(item.newsId)
        viewModel.newsRepository.updateReadTime(item.newsId, System.currentTimeMillis())
    }
}
