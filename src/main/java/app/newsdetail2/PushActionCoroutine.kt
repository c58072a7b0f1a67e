/*
 * Waits one second, then simulates a tap on the activity's action view on the main thread, where
 * view clicks must run.
 */
package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PushActionCoroutine(
    private val activity: NewsDetailActivity
) {
    suspend fun run() {
        delay(1000)
        withContext(Dispatchers.Main) {
            activity.binding.actionView.performClick()
        }
    }
}
