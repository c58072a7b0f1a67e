/*
 * Waits one second, then requests a weather-type pop-up recommended news item and shows it as a
 * notification. The request goes through the shared requester with a retry policy. The
 * continuation receives the config store and the callback, and the failure handler wraps the same
 * callback. The callback's success path calls the task's showNewsNotification.
 */
package app.push.notify

import app.push.CancelledErrorFilter
import app.push.FailureCallbackHandler
import app.push.PopupRecommendNewsContinuation
import app.push.PopRecommendNewsRequestBuilder
import app.push.SingleCallback
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PopRecommendType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import localnews.api.UserSingleton
import request.RetryPolicy

internal class RetainWeatherNewsLambda(
    private val task: PushNotifyTask,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)

        val configStore = task.configStore
        val callback: SingleCallback<News> = RetainWeatherNewsCallback(task)
        val type = PopRecommendType.WEATHER.type

        val helper = UserSingleton.requester
        helper.collectFlow(
            helper.requestFlow(block = PopRecommendNewsRequestBuilder(type)),
            RetryPolicy(true, CancelledErrorFilter()),
            FailureCallbackHandler(callback),
            PopupRecommendNewsContinuation(configStore, callback),
        )
    }

    private class RetainWeatherNewsCallback(
        private val task: PushNotifyTask,
    ) : SingleCallback<News> {
        override fun onSuccess(t: News) {
            task.showNewsNotification(t)
        }

        /**
         * Failures are dropped, so nothing is shown when the request fails.
         */
        override fun onFailure() {
            // no-op
        }
    }
}
