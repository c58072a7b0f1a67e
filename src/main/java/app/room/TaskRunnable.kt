/*
 * Runnable selecting by caseId: 0 passes target to f_2.b and then throws, 1 hands it to AFLogger.b
 * as a function, and any other id queues a HostTask on the host's executor.
 */
package app.room

import app.callbacks.CallbackHost
import com.appsflyer.AFLogger
import tasks.HostTask

class TaskRunnable(
    private val target: Any?,
    private val caseId: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (caseId) {
            0 -> {
                com.appsflyer.internal.f_2.b(target)
                // This branch always ends in a NullPointerException.
                throw NullPointerException()
            }
            1 -> AFLogger.b(target as Function1<Any?, Unit>)
            else -> {
                val host = target as CallbackHost
                host.executor.execute(HostTask(host))
            }
        }
    }
}
