/*
 * Starts one queued topic refresh per message, retrying every 50 ms while a refresh is running,
 * then resets paging state and empties the adapter list.
 */
package app.topic

import android.os.Handler
import android.os.Message
import app.room.ActionRunnable

class RefreshQueueCallback(private val controller: TopicNewsFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (controller.paused) {
            // A refresh is still running: retry shortly.
            controller.uiHandler.removeMessages(1)
            controller.uiHandler.sendEmptyMessageDelayed(1, 50L)
        } else if (controller.pendingMessages.poll() != null) {
            // Setting paused makes later messages reschedule until the flag is cleared.
            controller.paused = true
            controller.viewModel.hasMoreTopic = true
            controller.binding?.swipeRefresh?.isRefreshing = true
            controller.exposureHelper?.resetState()
            controller.adapter?.submitList(emptyList(), ActionRunnable(controller, 3))
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false
    }
}
