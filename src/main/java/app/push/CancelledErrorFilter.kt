package app.push

import java.util.concurrent.CancellationException

import app.network.ExceptionFilter

class CancelledErrorFilter : ExceptionFilter{
    /**
     * True for CancellationException and subclasses, so coroutine cancellation matches as well.
     */
    override fun accept(e: Throwable): Boolean {
        return e is CancellationException
    }
}
