/*
 * Handler callback for message 1 that starts a "for you" refresh. While owner.resumed is true, it
 * only reschedules itself 50 ms later. Otherwise it takes one entry from pendingEvents. It then
 * marks the owner resumed, posts a refresh-start event, resets the refresh state, loads page 0 and
 * reschedules itself.
 */
package news.ui

import android.os.Handler
import android.os.Message
import com.telrenia.android.localnews.core.eventbus.ForyouRefreshStartEvent
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder

/**
 * An [Handler.Callback] implementation to handle refresh message
 */
class RefreshMessageHandler(private val owner: ForYouFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        owner.run {
            if (resumed) {
                // Removing before sending keeps at most one message 1 queued.
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, 50L)
            } else {
                // poll removes one queued entry. With an empty queue nothing is done and nothing
                // is rescheduled, so the cycle stops.
                if (pendingEvents.poll() != null) {
                    resumed = true
                    val event = ForyouRefreshStartEvent()
                    (EventBusHolder.instance.get() as EventBusCore?)?.postEvent(
                        false,
                        ForyouRefreshStartEvent::class.java.name,
                        event
                    )
                    viewModel.foryouReady = true
                    binding?.swipeRefresh?.isRefreshing = true
                    exposureTracker?.resetState()
                    adapter?.foryouFlag = true
                    viewModel.loadForyouNews(0)
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 50L)
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false
        }
    }
}
