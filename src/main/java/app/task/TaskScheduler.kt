package app.task

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/** Owns the job that user-bound background work runs under, so a logout can stop all of it. */
class TaskScheduler {
    private val job = SupervisorJob()

    fun cancelAll() = job.cancelChildren()

    companion object {
        val instance by lazy { TaskScheduler() }
    }
}
