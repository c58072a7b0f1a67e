/*
 * Runs the wrapped request task on a fresh coroutine on each app state change, then calls the
 * optional finish callback; if the task throws, the callback is skipped.
 */
package news.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.support.coroutineExceptionHandler

/**
 * 后台任务
 */
class OnOverTask(private val task: NewsMediaRequestTask, private val onFinish: (() -> Unit)?) : AppStateMonitor.AppStateListener {
    override fun onStateChanged() {
        CoroutineScope(AppStateMonitor.scopeContext + coroutineExceptionHandler).launch {
            task.runTask()
            onFinish?.invoke()
        }
    }
}
