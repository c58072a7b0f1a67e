/*
 * Works as a polling loop on the fragment's main handler. While a load is active, any message just
 * re-sends message 1 after 50 ms. Otherwise it takes the next queued refresh request, clears the
 * list and paging state, starts the city news load, and re-arms the loop.
 */
package news.ui

import android.os.Handler
import android.os.Message
import android.view.View
import app.databinding.FragmentNewsBinding

class MessageHandler(private val owner: HeadlineNewsFragment) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        if (owner.isActive) {
            owner.mainHandler.removeMessages(1)
            owner.mainHandler.sendEmptyMessageDelayed(1, 50L)
        } else {
            // With an empty queue no message is re-sent, so polling stops until something posts
            // again.
            owner.refreshQueue.poll()?.let {
                owner.emptyView?.visibility = View.GONE
                owner.isActive = true
                owner.adapter?.submitList(mutableListOf())
                owner.viewModel.hasMoreComics = true
                (owner.binding as FragmentNewsBinding?)?.refreshLayout?.isRefreshing = true
                owner.exposureTracker?.resetState()
                owner.viewModel.loadCityNews(it)
                owner.mainHandler.removeMessages(1)
                owner.mainHandler.sendEmptyMessageDelayed(1, 50L)
            }

        }
        return false
    }

}
