/*
 * After a one-second suspend, loads news related to relatedNewsId, which may be null, through the
 * task's push repository and shows any delivered news as a notification; failures are dropped
 * silently.
 */
package app.push.notify

import app.push.SingleCallback
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.delay

/**
 * Task for retaining related news
 */
class RetainRelatedNewsTask(
    private val task: PushNotifyTask, private val relatedNewsId: Long?
) {
    suspend fun run() {
        delay(1000)
        task.pushRepository.loadRelatedNews(RelatedNewsCallback(task), relatedNewsId)
    }

    class RelatedNewsCallback(
        private val task: PushNotifyTask
    ) : SingleCallback<News> {
        override fun onSuccess(t: News) {
            task.showNewsNotification(t)
        }

        override fun onFailure() {
        }

    }

}
