/*
 * Reports a throwable as ignorable only when it is a CancellationException or a subclass of it.
 */
package app.update

import request.ExceptionFilter

import java.util.concurrent.CancellationException

class CancellationFilter : ExceptionFilter {

    override fun shouldIgnore(e: Throwable): Boolean {
        return e is CancellationException
    }
}
