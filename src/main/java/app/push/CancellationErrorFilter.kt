package app.push

import java.util.concurrent.CancellationException

import app.network.ExceptionFilter

class CancellationErrorFilter : ExceptionFilter{
    /**
     * Matches cancellation, including coroutine cancellation, whose type aliases this
     * CancellationException.
     */
    override fun accept(e: Throwable): Boolean {
        return e is CancellationException
    }
}
