/*
 * Draws each NewsLiveData emission into the fragment as a no-network view, a loading tip or the
 * news list. While hasHint is set, empty results show a placeholder, non-empty results go to
 * onNewsLoaded, and postRefreshEnd follows. When hasHint is not set and the network is up, the
 * list is shown and rebuilt with ad items. Every emission, including null, ends by stopping the
 * refresh spinner and clearing hasHint, which lets the queue handler poll its next request.
 */
package app.home.local

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

class NewsLiveDataObserver(private val fragment: FollowNewsFragment) : Function1<Any?, Unit> {
    override operator fun invoke(t: Any?): Unit {
        (t as NewsLiveData?)?.let {
            if (it.noNetWork) {
                // With no network and hasHint unset, nothing is drawn.
                if (fragment.hasHint) {
                    if (it.news.isEmpty()) {
                        // The no-network view is created only once and then reused. Its retry
                        // listener, which loads with argument 2, is set again on every empty
                        // emission.
                        if (fragment.emptyView == null) {
                            fragment.emptyView = NoNetworkView(fragment.requireContext()).also { view ->
                                view.attachTo(fragment.binding?.root)
                            }
                        }
                        fragment.emptyView?.setRetryListener {
                            fragment.loadNews(2)
                        }
                        fragment.binding?.newsList?.visibility = View.GONE
                        fragment.loadingView?.visibility = View.GONE
                        fragment.emptyView?.visibility = View.VISIBLE
                    } else {
                        fragment.onNewsLoaded(it.news)
                    }
                    fragment.postRefreshEnd()
                }
            } else {
                if (fragment.hasHint) {
                    if (it.news.isEmpty()) {
                        // With the network up but no items, the no-network view is hidden and the
                        // loading tip takes the list's place.
                        fragment.emptyView?.visibility = View.GONE
                        val loading = fragment.loadingView
                        if (loading == null) {
                            fragment.loadingView = EmptyTipView(fragment.requireContext()).also { view ->
                                view.attachTo(fragment.binding?.root)
                            }
                        } else {
                            loading.visibility = View.VISIBLE
                            val root = fragment.binding?.root
                            // The tip stays attached only if the current root contains it.
                            // Otherwise it is removed from whatever parent holds it and attached
                            // to the current root.
                            val attached = root != null && root.indexOfChild(loading) != -1
                            if (!attached) {
                                // Move the view from its old parent into the current root
                                (loading.parent as? ViewGroup)?.removeView(loading)
                                loading.attachTo(fragment.binding?.root)
                            }
                        }
                        fragment.binding?.newsList?.visibility = View.GONE
                    } else {
                        fragment.onNewsLoaded(it.news)
                    }
                    fragment.postRefreshEnd()
                } else {
                    fragment.emptyView?.visibility = View.GONE
                    fragment.binding?.newsList?.visibility = View.VISIBLE
                    fragment.loadingView?.visibility = View.GONE

                    // newsItems is empty at this point, so insertAdItems always receives 0 as its
                    // size argument. The list is then submitted as insertAdItems leaves it.
                    val newsItems = mutableListOf<NewsModel>()
                    val notificationManager = fragment.context?.let { context ->
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    }
                    // Adding the hint to this copy leaves it.news unchanged.
                    val news = ArrayList<NewsModel>(it.news)
                    // When notifications are off, a notice hint goes in at index 1; for example,
                    // [A, B] becomes [A, notice, B], and [A] becomes [A, notice]. An empty list
                    // gets no hint, because index 1 would be out of range.
                    if (notificationManager?.areNotificationsEnabled() == false) {
                        if (news.isNotEmpty()) {
                            news.add(1, NewsModel.HintNoticeItem("notice"))
                        }
                    }
                    fragment.insertAdItems(newsItems, news, newsItems.size)
                    fragment.adapter?.submitList(newsItems)
                }
            }
        }
        fragment.binding?.refreshLayout?.isRefreshing = false
        fragment.hasHint = false
    }
}
