/*
 * Handler callback that drains the preference fragment's pending refresh queue one request at a
 * time. While isLoading is set, it re-posts message 1 every 50 ms. Otherwise it takes one request,
 * resets the list and paging state, and starts a new load.
 */
package news.ui

import android.os.Handler
import android.os.Message
import android.view.View
import app.databinding.RefreshListBinding

class ProgressPollHandler(
  private val fragment: PreferenceNewsFragment
) : Handler.Callback {
  override fun handleMessage(message: Message): Boolean {
    if (fragment.isLoading) {
      // Still loading: check again shortly
      fragment.refreshHandler.removeMessages(1)
      fragment.refreshHandler.sendEmptyMessageDelayed(1, 50L)
    } else if (fragment.pendingRefreshQueue.poll() != null) {
      fragment.noNetworkView?.visibility = View.GONE
      fragment.isLoading = true
      fragment.adapter?.submitList(ArrayList())
      fragment.viewModel.localReady = true
      (fragment.binding as RefreshListBinding?)?.refreshLayout?.isRefreshing = true
      fragment.loadKey = 1
      fragment.exposureTracker?.resetState()
      fragment.category?.let {
        fragment.viewModel.getPreferenceNews(0, it)
      }
      fragment.refreshHandler.removeMessages(1)
      fragment.refreshHandler.sendEmptyMessageDelayed(1, 50L)
    }
    return false
  }
}
