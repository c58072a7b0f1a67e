/*
 * Waits 600 ms, then switches to the main dispatcher to recreate the given news detail activity.
 * It skips recreation when the app's current activity is itself a NewsDetailActivity.
 */
package app.newsdetail2

import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ChangeDayNightRecreateCoroutine(
    val activity: NewsDetailActivity,
) {

    suspend operator fun invoke() {
        // delay is cancellable, so a cancelled caller scope stops here without recreating.
        delay(600L)
        withContext(Dispatchers.Main) {
            RecreateActivityCoroutine(
                activity = this@ChangeDayNightRecreateCoroutine.activity
            )()
        }
    }


    class RecreateActivityCoroutine(
        val activity: NewsDetailActivity,
    ) {

        suspend operator fun invoke() {
            // Only recreate when the current activity is not a news detail page
            LocalNewsApp.currentActivity?.also {
                if (it !is NewsDetailActivity) {
                    activity.recreate()
                }
            }
        }
    }
}
