/*
 * Counts one retry on the view model, waits for its retry delay, then reloads city news of the
 * given type.
 */
package app.home.viewmodel

import kotlinx.coroutines.delay

internal class RetryComicsCoroutine(private val viewModel: NewsViewModel, private val type: Int) {

    suspend fun run() {
        viewModel.comicsRetryCount++
        delay(viewModel.retryDelayMillis)
        viewModel.loadCityNews(type)
    }
}
