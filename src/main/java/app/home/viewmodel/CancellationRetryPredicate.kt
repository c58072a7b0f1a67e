/*
 * Ignores only CancellationException errors; any other throwable is reported as not ignored.
 */
package app.home.viewmodel

import java.util.concurrent.CancellationException
import request.ExceptionFilter

class CancellationRetryPredicate : ExceptionFilter {
    override fun shouldIgnore(e: Throwable): Boolean {
        return e is CancellationException
    }
}
