/*
 * Deletes one offline news item by id through the shared repository.
 */
package app.news.offline

class DeleteNewsCoroutine(private val viewModel: OfflineViewModel, private val newsId: Long) {
    suspend fun run() {
        viewModel.repository.deleteOfflineNews(newsId)
    }
}
