/*
 * Advances feedOffset, waits retryDelayMillis, then reloads the category's news with 0 as the
 * second argument.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.network.rsp.NewsCategory
import kotlinx.coroutines.delay

suspend fun NewsViewModel.retryPreferenceNews(c: NewsCategory) {
    feedOffset++
    delay(retryDelayMillis)
    loadCategoryNews(c, 0)
}
