/*
 * Supplies the app's shared coroutine scopes and contexts, built around one exception handler that
 * records uncaught failures through Logger instead of letting them crash. AppScope is the
 * long-lived IO scope. AppDispatchers and the top-level values expose that scope, the handler and
 * a main-thread scope under many names, plus delayed posting to the main thread.
 */
package app.support

import android.os.Handler
import android.os.Looper
import crash.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

/** The handler added to app coroutines: an uncaught failure is recorded instead of crashing. */
object CoroutineErrorHandler : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, t -> Logger.recordException(t) }) {
    val handler: CoroutineExceptionHandler get() = this
    val exceptionHandler get() = handler
}

/** The application-wide scope: outlives screens, runs on IO, one failure does not cancel it. */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineErrorHandler.handler) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its siblings, and the
     * handler catches what a launched coroutine throws. Nothing here cancels the scope, so its
     * work runs until done.
     */
    val scope: CoroutineScope get() = this
    val exceptionHandler get() = CoroutineErrorHandler.handler
}

/** The contexts and scopes the app launches its coroutines with. */
object AppDispatchers {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Each of these names yields the handler object alone. Adding one to a context sets only how
     * failures are handled, not which thread the code runs on.
     */
    val exceptionHandler get() = CoroutineErrorHandler.handler
    @JvmField val IoDispatcher = CoroutineErrorHandler.handler
    val ioDispatcher get() = CoroutineErrorHandler.handler
    @JvmField val IO = CoroutineErrorHandler.handler
    val mainImmediate get() = CoroutineErrorHandler.handler
    val context get() = CoroutineErrorHandler.handler
    val main get() = Dispatchers.Main + CoroutineErrorHandler.handler
    val appScope: CoroutineScope get() = AppScope
    val scope: CoroutineScope get() = AppScope
    val io: CoroutineScope get() = AppScope
    val BehindFlow: CoroutineScope get() = AppScope
    /**
     * Created on first use. MainScope brings its own SupervisorJob and the main dispatcher, and
     * the handler is added on top.
     */
    val mainScope by lazy { MainScope() + CoroutineErrorHandler.handler }

    /** Runs [block] on the main thread after [delayMs] ms. */
    fun runDelayed(delayMs: Int, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMs.toLong())
    }

    fun postDelayed(delayMs: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMs)
    }
}

val coroutineExceptionHandler get() = CoroutineErrorHandler.handler
val exceptionHandler get() = CoroutineErrorHandler.handler
val coroutineErrorHandler get() = CoroutineErrorHandler.handler
val appCoroutineContext get() = CoroutineErrorHandler.handler
@JvmField val AppCoroutineContext = CoroutineErrorHandler.handler
@JvmField val IoDispatcher = CoroutineErrorHandler.handler
val globalExceptionHandler get() = CoroutineErrorHandler.handler
val appExceptionHandler get() = CoroutineErrorHandler.handler
val appScope: CoroutineScope get() = AppScope
