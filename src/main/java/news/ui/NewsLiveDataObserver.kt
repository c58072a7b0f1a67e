/*
 * Builds the observer HeadlineNewsFragment applies to news LiveData, picking between a no-network
 * view, a location view and the news list. The branch taken depends on the noNetWork flag, on
 * whether the adapter already holds rows, and on whether the incoming news is empty. Every call,
 * even with a null value, ends by stopping the swipe-refresh spinner and clearing isActive.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.view.View
import listener.RetryClickListener
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import app.image.transform.NoNetworkView

internal typealias NewsLiveDataObserver = (NewsLiveData?) -> Unit

internal fun HeadlineNewsFragment.observeNewsLiveData(): NewsLiveDataObserver = { value: NewsLiveData? ->
    value?.let { liveData ->
        if (liveData.noNetWork) {
            if (adapter.currentList.isEmpty()) {
                if (liveData.news.isEmpty()) {
                    // The no-network view is created and attached to the binding root only once;
                    // later calls reuse the same instance and just refresh its retry listener.
                    if (emptyView == null) {
                        emptyView = NoNetworkView(requireContext()).also {
                            it.attachTo(binding?.root)
                        }
                    }
                    emptyView?.setRetryListener(RetryClickListener(this, 1))
                    binding?.list?.visibility = View.GONE
                    locationView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                } else {
                    showNewsList(liveData.news)
                }
                // A refresh-end event is posted only when the adapter was empty before this value
                // arrived.
                postRefreshEndEvent()
            } else {
                emptyView?.visibility = View.GONE
                binding?.list?.visibility = View.VISIBLE
                locationView?.visibility = View.GONE
                if (liveData.news.isEmpty()) {
                    // With a non-empty list and no new news, only the last row is rebound: with 10
                    // rows, position 9 gets notifyItemChanged, and with 0 or 1 rows nothing
                    // happens.
                    val dataSize = adapter.currentList.size
                    if (dataSize > 1) adapter.notifyItemChanged(dataSize - 1, "")
                }
            }
        } else {
            if (adapter.currentList.isEmpty()) {
                if (liveData.news.isEmpty()) {
                    showLocationView()
                } else {
                    showNewsList(liveData.news)
                }
                postRefreshEndEvent()
            } else if (liveData.news.isEmpty()) {
                val dataSize = adapter.currentList.size
                if (dataSize > 1) adapter.notifyItemChanged(dataSize - 1, "")
            } else {
                emptyView?.visibility = View.GONE
                binding?.list?.visibility = View.VISIBLE
                locationView?.visibility = View.GONE
                // newItems is empty here, so insertAdItems gets 0 as the size argument; the list
                // submitted is whatever insertAdItems puts into newItems, and it replaces the
                // adapter's current list.
                val newItems = ArrayList<NewsModel>().toMutableList()
                val news = ArrayList<NewsModel>(liveData.news)
                context?.let {
                    val notificationManager = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationEnable = notificationManager.areNotificationsEnabled()
                    // Show a hint to enable notifications as the second item
                    if (!notificationEnable && liveData.news.isNotEmpty()) {
                        // news has at least one item here, so index 1 is valid: with exactly one
                        // item the hint is appended at the end.
                        news.add(1, NewsModel.HintNoticeItem("notice"))
                    }
                }
                insertAdItems(newItems, news, newItems.size)
                adapter.submitList(newItems)
            }
        }
    }
    binding?.swipeRefresh?.isRefreshing = false
    isActive = false
}
