/*
 * Answers shouldIgnore true only for java.util.concurrent.CancellationException, false for any
 * other throwable.
 */
package app.home.viewmodel

import java.util.concurrent.CancellationException
import request.ExceptionFilter

internal class CancellationExceptionPredicate : ExceptionFilter {
    override fun shouldIgnore(e: Throwable): Boolean {
        return e is CancellationException
    }
}
