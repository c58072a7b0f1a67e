/*
 * Only CancellationException and its subclasses are marked as ignorable, and every other throwable
 * returns false.
 */
package app.push

import java.util.concurrent.CancellationException

import request.ExceptionFilter

class CancelledErrorFilter : ExceptionFilter{
    override fun shouldIgnore(e: Throwable): Boolean {
        return e is CancellationException
    }
}
