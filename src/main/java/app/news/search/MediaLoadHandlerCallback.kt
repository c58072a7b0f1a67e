/*
 * Works through the fragment's pending search queue one request at a time using handler message 1.
 * While a load is running it checks again every 50 ms. Each polled entry starts a fresh first-page
 * keyword search.
 */
package app.news.search

import android.os.Handler
import android.os.Message

class MediaLoadHandlerCallback(private val fragment: SearchNewsFragment): Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (fragment.isLoading) {
            // Removing message 1 before re-posting it keeps only one check queued at a time.
            fragment.handler.removeMessages(1)
            fragment.handler.sendEmptyMessageDelayed(1, 50)
        } else {
            fragment.pendingQueue.poll()?.let {
                fragment.isLoading = true
                fragment.mAdapter.submitList(arrayListOf())
                fragment.scrollToTopPending = true
                fragment.binding?.refreshLayout?.isRefreshing = true
                fragment.loadMoreListener?.resetState()
                fragment.viewModel.getSearchNews(fragment.keyword, true, fragment.isTagSearch)
                fragment.handler.removeMessages(1)
                fragment.handler.sendEmptyMessageDelayed(1, 50)
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false
    }

}
