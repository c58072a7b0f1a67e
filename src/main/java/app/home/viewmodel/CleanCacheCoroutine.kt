/*
 * Clears the cache off the main thread, then after a one-second pause posts true to the view
 * model's loading state.
 */
package app.home.viewmodel

import app.cache.clearCache
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun cleanCache(viewModel: MeViewModel) {
    // Throws NullPointerException if the instance is unset.
    val context = NewsApplication.instance!!
    withContext(Dispatchers.IO) {
        clearCache(viewModel.newsDb, context)
    }
    delay(1000)
    viewModel.loadingState.postValue(true)
}
