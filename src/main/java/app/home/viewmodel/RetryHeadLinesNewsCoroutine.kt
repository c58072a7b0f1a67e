/*
 * Advances nextPage, waits the retry delay, then reloads headlines for the passed page.
 */
package app.home.viewmodel

import kotlinx.coroutines.delay

suspend fun retryHeadLinesNews(viewModel: NewsViewModel, page: Int) {
    viewModel.nextPage += 1
    delay(viewModel.retryDelayMillis)
    viewModel.loadHeadLinesNews(page)
}
