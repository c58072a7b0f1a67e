package app.newsdetail2

import app.request.ExceptionFilter
import java.util.concurrent.CancellationException

class CancellationFilter : ExceptionFilter {
    override fun shouldIgnore(e: Throwable): Boolean {
        // Only cancellation, which coroutines throw on normal shutdown, is ignored.
        if (e is CancellationException) {
            return true
        }
        return false
    }
}
