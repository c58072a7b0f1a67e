/*
 * Drains the fragment's refresh queue on the main-thread handler. While a load runs, it checks
 * again in 50 ms. Otherwise it takes one request, clears the list, re-enables load-more, resets
 * paging and starts a first-page load, then schedules the next check.
 */
package ui.home.coupon

import android.os.Handler
import android.os.Message
import android.view.View

class ConsumeTickCallback(
    private val fragment: ConsumeCategoryFragment
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        fragment.run {
            if (isLoading) {
                // A load is still running, check again shortly
                refreshHandler.removeMessages(1)
                refreshHandler.sendEmptyMessageDelayed(1, 50)
            } else {
                // When the queue is empty, nothing is rescheduled and the cycle stops.
                if (pendingRefreshes.poll() != null) {
                    emptyView?.visibility = View.GONE
                    isLoading = true
                    adapter?.submitList(mutableListOf())
                    viewModel.canLoadMore = true
                    binding?.swipeRefresh?.isRefreshing = true
                    paging?.resetState()
                    category?.let {
                        viewModel.updateOrLoadMore(it, mutableListOf(), true)
                    }
                    refreshHandler.removeMessages(1)
                    refreshHandler.sendEmptyMessageDelayed(1, 50)
                }
            }
        }
        // Returning false lets Handler.handleMessage run next, which does nothing for a plain
        // Handler.
        return false
    }
}
