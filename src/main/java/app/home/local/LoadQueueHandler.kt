/*
 * Drains the fragment's queue of pending refresh requests through message 1 on the fragment's
 * handler. A request is polled only while hasHint is false, and taking one sets hasHint, starts
 * the refresh spinner and loads city news with loadKey 0. While hasHint is set, or right after a
 * load starts, message 1 is posted again 50 ms later, so polling stops only when hasHint is false
 * and the queue is empty.
 */
package app.home.local

import android.os.Handler
import android.os.Message

class LoadQueueHandler(private val fragment: FollowNewsFragment) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (fragment.hasHint) {
            // Any pending message 1 is removed before the new one is posted, so only one poll is
            // ever scheduled.
            fragment.handler.removeMessages(1)
            fragment.handler.sendEmptyMessageDelayed(
                1,
                50L
            )
        } else {
            val request = fragment.pendingRequests.poll()
            if (request != null) {
                fragment.hasHint = true
                fragment.binding?.refreshLayout?.isRefreshing = true
                fragment.listScrollListener?.resetState()
                fragment.viewModel
                    .loadCityNewsList(
                        cityId = fragment.cityId,
                        cityName = fragment.cityName,
                        loadKey = 0
                    )
                fragment.handler.removeMessages(1)
                fragment.handler.sendEmptyMessageDelayed(
                    1,
                    50L
                )
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false
    }
}
