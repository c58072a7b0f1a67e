/*
 * Fetches the top news media list by calling it on the given NewsApi.
 */
package app.home.viewmodel

import localnews.api.NewsApi

internal class ForyouTopMediaFetchJob {
    suspend operator fun invoke(api: NewsApi) = api.getTopNewsMediaList()
}
