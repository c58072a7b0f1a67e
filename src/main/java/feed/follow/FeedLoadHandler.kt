/*
 * Serialises feed reloads. The fragment queues refresh requests in taskQueue, and this callback
 * takes them one at a time, resetting paging, the list and exposure tracking before asking the
 * view model for page 1.
 */
package feed.follow

import android.os.Handler
import android.os.Message

internal class FeedLoadHandler(
    private val fragment: FollowFragment,
) : Handler.Callback {

    // While a load is in progress the message is re-posted; otherwise the next pending request reloads the first page.
    override fun handleMessage(message: Message): Boolean {
        // Here inForeground acts as a busy flag; it is set below when a reload starts, so any
        // further request waits in the queue and is polled every 50 ms.
        if (fragment.inForeground) {
            fragment.handler.removeMessages(1)
            fragment.handler.sendEmptyMessageDelayed(1, 50L)
        } else {
            val event = fragment.taskQueue.poll()
            if (event != null) {
                fragment.inForeground = true
                fragment.adapter?.submitList(arrayListOf())
                fragment.scrollToTop = true

                fragment.getFollowViewModel().isFirstNewsLoad = true
                fragment.binding?.refreshLayout?.isRefreshing = true

                fragment.getFollowViewModel().newsListLiveData.value = null
                fragment.pageIndex = 1
                fragment.exposureTracker?.resetState()
                fragment.getFollowViewModel().loadNewsList(fragment.pageIndex)
                fragment.handler.removeMessages(1)
                fragment.handler.sendEmptyMessageDelayed(1, 50L)
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
