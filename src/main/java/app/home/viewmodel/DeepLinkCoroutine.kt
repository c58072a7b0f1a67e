/*
 * Looks up one news item by id through the view model's repository and posts it to the deep-link
 * LiveData.
 */
package app.home.viewmodel

internal class DeepLinkCoroutine(private val viewModel: NewsViewModel, private val newsId: Long) {

    suspend fun run() {
        val news = viewModel.newsRepository.getNewsById(newsId)
        viewModel.deepLinkNewsLiveData.postValue(news)
    }
}
