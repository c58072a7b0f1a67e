/*
 * Counts a retry, waits the retry delay, then reloads the given for-you page.
 */
package app.home.viewmodel

import kotlinx.coroutines.delay

suspend fun retryForYouNews(viewModel: NewsViewModel, page: Int) {
    viewModel.retryCount += 1
    delay(viewModel.retryDelayMillis)
    viewModel.loadForyouNews(page)
}
