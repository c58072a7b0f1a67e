/*
 * Reports shown push results to the server and can clear the stored list afterwards.
 * reportPushResult packs the count and list into a parameter map and runs the request through the
 * shared requester. Errors go to a handler that discards them. On success,
 * ReportPushResultSuspendLambda resets the stored list when asked to.
 */
package app.push.notify

import com.telrenia.android.localnews.model.PushResult
import app.support.KeyValueStore
import localnews.api.UserSingleton
import request.ExceptionFilter
import request.RetryPolicy
import java.util.concurrent.CancellationException

private val pushReportErrorLambda: (Throwable) -> Unit = { th ->
    th.toString()
}

suspend fun reportPushResult(
    resultList: List<PushResult>,
    clearAfterReport: Boolean,
) {
    val paramsMap = HashMap<String, Any>().also {
        it["show_count"] = resultList.size
        it["show_news_list"] = resultList
    }
    resultList.size
    resultList.toString()

    val helper = UserSingleton.requester
    helper.collectFlow(
        helper.requestFlow { reportPushResult(paramsMap) },
        RetryPolicy(true, CancellationPredicate()),
        pushReportErrorLambda,
        ReportPushResultSuspendLambda(resultList, clearAfterReport),
    )
}

private class CancellationPredicate : ExceptionFilter {
    override fun shouldIgnore(e: Throwable): Boolean {
        // Flags only CancellationException to the retry policy.
        return e is CancellationException
    }
}

private class ReportPushResultSuspendLambda(
    private val resultList: List<PushResult>,
    private val clearAfterReport: Boolean,
) : suspend (Void?) -> Unit {
    override suspend fun invoke(data: Void?) {
        resultList.size
        // Clearing writes an empty list rather than removing the key.
        if (clearAfterReport) {
            KeyValueStore.putList(
                "key_push_result_list",
                emptyList<PushResult>()
            )
        }
    }
}
