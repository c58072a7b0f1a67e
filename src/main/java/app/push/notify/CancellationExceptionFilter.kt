/*
 * Tells the request layer to ignore cancellation, including coroutine cancellation, which uses
 * this exception type.
 */
package app.push.notify

import request.ExceptionFilter
import java.util.concurrent.CancellationException

class CancellationExceptionFilter : ExceptionFilter {
    override fun shouldIgnore(e: Throwable): Boolean {
        return e is CancellationException
    }
}
