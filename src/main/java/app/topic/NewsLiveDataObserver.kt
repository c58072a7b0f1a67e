/*
 * Observes list data for the topic fragment and chooses what shows: the no-network view, the
 * loading view, or the news list. The choice depends on the noNetWork flag, on whether the adapter
 * already holds items, and on whether the update carries news. A fresh batch of online news is
 * rebuilt into a new list with ad items mixed in and the fragment's bottom item at the end, then
 * submitted. After a non-null update a pending target position is scrolled to once.
 */
package app.topic

import android.app.NotificationManager
import android.content.Context
import android.view.View
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsModel.HintNoticeItem

class NewsLiveDataObserver(private val fragment: TopicNewsFragment) : (NewsLiveData?) -> Unit {
    override fun invoke(newsLiveData: NewsLiveData?) {
        if (newsLiveData != null) {
            fragment.adapter?.let { adapter ->
                if (newsLiveData.noNetWork) {
                    // With nothing shown yet, offline data decides between the retry view and
                    // showing the news it carries.
                    if (adapter.currentList.isEmpty()) {
                        if (newsLiveData.news.isEmpty()) {
                            // The no-network view is created and attached once, then reused
                            // through fragment.emptyView on later offline updates.
                            if (fragment.emptyView == null) {
                                val emptyTipView = NoNetworkView(fragment.requireContext())
                                fragment.emptyView = emptyTipView
                                emptyTipView.attachTo(fragment.binding?.rootLayout)
                            }
                            // The retry listener is set again on every such update; a retry
                            // schedules a refresh on the fragment.
                            fragment.emptyView?.setRetryListener {
                                fragment.scheduleRefresh()
                            }
                            fragment.binding?.recyclerView?.visibility = View.GONE
                            fragment.loadingView?.visibility = View.GONE
                            fragment.emptyView?.visibility = View.VISIBLE
                        } else {
                            fragment.showNews(newsLiveData.news)
                        }
                    } else {
                        // Items already shown stay on screen offline; only the views are reset,
                        // and news in this update is not submitted here.
                        fragment.emptyView?.visibility = View.GONE
                        fragment.binding?.recyclerView?.visibility = View.VISIBLE
                        fragment.loadingView?.visibility = View.GONE

                        if (newsLiveData.news.isEmpty()) {
                            // Holds the size, so size - 1 is the last row, which in lists built
                            // below is fragment.bottomItem; with 10 items row 9 is redrawn with an
                            // empty-string payload, and a one-item list is left alone.
                            val lastIndex = adapter.currentList.size
                            if (lastIndex > 1) {
                                fragment.adapter?.notifyItemChanged(lastIndex - 1, "")
                            }
                        }
                    }
                } else {
                    // Online path, with the same split on whether the adapter already shows items.
                    if (adapter.currentList.isEmpty()) {
                        if (newsLiveData.news.isEmpty()) {
                            fragment.emptyView?.visibility = View.GONE
                            // The loading view is reused if one exists; otherwise an EmptyTipView
                            // is created, attached to the root layout and kept as loadingView.
                            if (fragment.loadingView != null) {
                                fragment.loadingView?.visibility = View.VISIBLE
                            } else {
                                val emptyTipView = EmptyTipView(fragment.requireContext())
                                fragment.loadingView = emptyTipView
                                emptyTipView.attachTo(fragment.binding?.rootLayout)
                            }
                            fragment.binding?.recyclerView?.visibility = View.GONE
                        } else {
                            fragment.showNews(newsLiveData.news)
                        }
                    } else if (newsLiveData.news.isEmpty()) {
                        // An online update with no news only redraws the last row, as in the
                        // offline case.
                        val lastIndex = adapter.currentList.size
                        if (lastIndex > 1) {
                            fragment.adapter?.notifyItemChanged(lastIndex - 1, "")
                        }
                    } else {
                        fragment.emptyView?.visibility = View.GONE
                        fragment.binding?.recyclerView?.visibility = View.VISIBLE
                        fragment.loadingView?.visibility = View.GONE

                        // Starts empty, so the submitted list holds only this update's news, ads
                        // and bottom item, and submitList receives a new list instance.
                        val items: MutableList<NewsModel> = ArrayList<NewsModel>().toMutableList()
                        val notificationManager = fragment.context?.let {
                            it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        }
                        // A missing context counts as notifications enabled. When they are
                        // disabled, a hint goes in at index 1 of a copy, after the first news item.
                        val news = ArrayList<NewsModel>(newsLiveData.news)
                        val areNotify = notificationManager?.areNotificationsEnabled() ?: true
                        // isNotEmpty keeps index 1 within bounds; with a single news item the hint
                        // lands at the end.
                        if (!areNotify && newsLiveData.news.isNotEmpty()) {
                            news.add(1, HintNoticeItem("notice"))
                        }
                        // items.size is 0 here, so ad insertion starts from the front of the new
                        // list.
                        fragment.insertAdItems(items, news, items.size)

                        // The bottom item always closes the list, after the news and ad items.
                        items.add(fragment.bottomItem)
                        fragment.adapter?.submitList(items)
                    }
                }
            }
            fragment.binding?.let {
                // A target position above 0 is used once: both target fields are cleared after the
                // jump so later updates do not scroll again.
                if (fragment.targetPosition > 0) {
                    it.recyclerView.scrollToPosition(fragment.targetPosition)
                    fragment.targetPosition = 0
                    fragment.targetNewsId = 0
                }
            }
        }
        // Outside the null check, so a null update still stops the refresh indicator and clears
        // paused.
        fragment.binding?.refreshLayout?.isRefreshing = false
        fragment.paused = false
    }
}
