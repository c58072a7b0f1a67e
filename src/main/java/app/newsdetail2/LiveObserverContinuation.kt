/*
 * Waits 500 ms and then runs likedStatus on the main thread, because likedStatus touches views. If
 * the coroutine is cancelled during the delay, the call is skipped.
 */
package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.liveObserver(activity: NewsDetailActivity) {
    delay(500)
    withContext(Dispatchers.Main) { likedStatus(activity) }
}
