/*
 * Tells the request layer to ignore any CancellationException, including subclasses; every other
 * throwable gets false.
 */
package app.newsdetail2

import request.ExceptionFilter
import java.util.concurrent.CancellationException

class CancellationFilter : ExceptionFilter {
    override fun shouldIgnore(e: Throwable): Boolean {
        if (e is CancellationException) {
            return true
        }
        return false
    }
}
