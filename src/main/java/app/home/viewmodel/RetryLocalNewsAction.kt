/*
 * Bumps the view model's localState, waits retryDelayMillis, then loads more items for handleType
 * again.
 */
package app.home.viewmodel

import kotlinx.coroutines.delay

class RetryLocalNewsAction(private val viewModel: NewsViewModel, private val handleType: Int) {
    suspend fun run() {
        viewModel.localState = viewModel.localState + 1
        delay(viewModel.retryDelayMillis)
        viewModel.loadMoreForyou(handleType)
    }
}
