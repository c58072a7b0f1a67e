/*
 * Counts a follow-city retry, waits the view model's retry delay, then reloads the same city page.
 */
package app.home.viewmodel

import kotlinx.coroutines.delay

suspend fun retryFollowCityNews(viewModel: NewsViewModel, cityCode: String, cityName: String, page: Int) {
    viewModel.followCityRetryCount += 1
    delay(viewModel.retryDelayMillis)
    viewModel.loadCityNewsList(cityCode, cityName, page)
}
