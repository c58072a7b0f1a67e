/*
 * Under the hot word mutex, fetches one recommendation with cover and posts it, when non-null, as
 * popup news.
 */
package app.home.viewmodel

import kotlinx.coroutines.sync.withLock

suspend fun getBackHotWordRecommendNews(viewModel2: NewsViewModel) {
    return viewModel2.hotWordMutex.withLock {
        val recommendNew = viewModel2.getRecommendWithCover(0)
        recommendNew?.let {
            viewModel2.popupNewsLiveData.postValue(it)
        }
    }
}
