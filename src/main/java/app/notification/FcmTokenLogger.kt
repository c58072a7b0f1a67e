/*
 * Logs the token task's exception, tagged with the token result, and logs nothing when the task
 * has no exception.
 */
package app.notification

import app.support.AppLogger
import app.token.TokenRequest.TokenCallback
import app.token.TokenRequest.TokenResult
import com.google.android.gms.tasks.Task

class FcmTokenLogger(private val task: Task<*>) : TokenCallback {
    override fun onResult(param: TokenResult) {
        task.exception?.let {
            AppLogger.logError("FcmToken:$param", it)
        }
    }
}
