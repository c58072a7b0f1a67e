/*
 * Tells the request pipeline to ignore cancellation errors: any CancellationException, including
 * coroutine cancellation on the JVM, returns true.
 */
package app.push

import java.util.concurrent.CancellationException

import request.ExceptionFilter

class CancellationErrorFilter : ExceptionFilter{
    override fun shouldIgnore(e: Throwable): Boolean {
        return e is CancellationException
    }
}
