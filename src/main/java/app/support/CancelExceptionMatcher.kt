/*
 * Tells the request layer to ignore an error only when it is a CancellationException.
 */
package app.support

import java.util.concurrent.CancellationException

import request.ExceptionFilter

class CancelExceptionMatcher : ExceptionFilter {
    override fun shouldIgnore(e: Throwable) = e is CancellationException
}
