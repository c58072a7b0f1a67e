/*
 * After a one-second suspend, asks the task's push repository for the hot top news and passes any
 * news it delivers to the task's news notification; a failure does nothing.
 */
package app.push.notify

import app.push.SingleCallback
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.delay

/**
 * Task for retaining hot top news
 */
class RetainHotTopNewsTask(
    private val task: PushNotifyTask
) {
    suspend fun run() {
        delay(1000)
        task.pushRepository.loadHotTopNews(HotTopNewsCallback(task))
    }

    class HotTopNewsCallback(
        private val task: PushNotifyTask
    ) : SingleCallback<News> {
        override fun onSuccess(t: News) {
            task.showNewsNotification(t)
        }

        override fun onFailure() {
        }

    }

}
