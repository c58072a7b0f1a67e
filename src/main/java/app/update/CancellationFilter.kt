package app.update

import app.network.ExceptionFilter

import java.util.concurrent.CancellationException

/**
 * Matches only java.util.concurrent.CancellationException. Coroutine cancellation on the JVM uses
 * this same type, so cancelled coroutines match.
 */
class CancellationFilter : ExceptionFilter {

    override fun accept(e: Throwable): Boolean {
        return e is CancellationException
    }
}
