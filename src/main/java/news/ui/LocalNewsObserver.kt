/*
 * Turns local news data into one of three screens: a no-network view, an empty placeholder or the
 * news list. In cached mode it shows the cached news or the matching empty view and posts the
 * refresh end event. With no network outside cached mode it changes only the refresh state. Live
 * data builds the adapter list from an optional more-city hint, the news with ad items, an
 * optional notification notice, the expand footer and a location prompt. Every call, including one
 * with null, stops the refresh indicator and turns cached mode off.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import app.image.transform.LocalEmptyView
import app.image.transform.NoNetworkView
import ui.LocalNewsFragment

class LocalNewsObserver(private val fragment: LocalNewsFragment) : (NewsLiveData?) -> Unit {

    override fun invoke(newsLiveData: NewsLiveData?) {
        if (newsLiveData != null) {
            if (newsLiveData.noNetWork) {
                if (fragment.isCachedMode) {
                    if (newsLiveData.news.isEmpty()) {
                        // The no-network view is made once and attached to the binding root, and
                        // later calls reuse it.
                        if (fragment.emptyView == null) {
                            fragment.emptyView = NoNetworkView(fragment.requireContext())
                                .also { view ->
                                    view.attachTo(fragment.binding?.root)
                                }
                        }
                        // The retry listener is set again on every no-network delivery, whether
                        // the view is new or reused.
                        fragment.emptyView?.setRetryListener { fragment.retry(it) }
                        fragment.binding?.list?.visibility = View.GONE
                        fragment.placeholderView?.visibility = View.GONE
                        fragment.emptyView?.visibility = View.VISIBLE
                    } else {
                        fragment.showNewsList(newsLiveData.news)
                    }
                    LocalNewsFragment.postRefreshEndEvent(fragment)
                }
            } else {
                if (fragment.isCachedMode) {
                    if (newsLiveData.news.isEmpty()) {
                        fragment.emptyView?.visibility = View.GONE
                        // Only a newly made placeholder gets the change-location action; an
                        // existing one is just shown again.
                        if (fragment.placeholderView != null) {
                            fragment.placeholderView?.visibility = View.VISIBLE
                        } else {
                            fragment.placeholderView = LocalEmptyView(fragment.requireContext())
                                .also { view ->
                                    view.attachTo(fragment.binding?.root)
                                }
                            fragment.placeholderView?.showChangeLocation(
                                LocalFollowCityLauncher(fragment)
                            )
                        }
                        fragment.binding?.list?.visibility = View.GONE
                    } else {
                        fragment.showNewsList(newsLiveData.news)
                    }
                    LocalNewsFragment.postRefreshEndEvent(fragment)
                } else {
                    fragment.emptyView?.visibility = View.GONE
                    fragment.binding?.list?.visibility = View.VISIBLE
                    fragment.placeholderView?.visibility = View.GONE

                    // The list starts empty, so the more-city hint, when present, always lands at
                    // index 0.
                    val items = ArrayList<NewsModel>().toMutableList()
                    if (fragment.locationHelper.isFollowingCurrentCity()) {
                        items.add(0, NewsModel.LocalHintMoreCityItem("more city"))
                    }

                    val notificationManager = fragment.context?.let { context ->
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    }
                    val news = ArrayList<NewsModel>(newsLiveData.news)
                    if (notificationManager != null &&
                        !notificationManager.areNotificationsEnabled() &&
                        newsLiveData.news.isNotEmpty()
                    ) {
                        // indexOfFirst gives -1 when there is no header, so the notice goes to
                        // index 0. With a header at 2 it goes to 3. The notice goes into a copy of
                        // newsLiveData.news.
                        val position = newsLiveData.news.indexOfFirst { it is NewsModel.LocalTopHeaderItem }
                        news.add(position + 1, NewsModel.HintNoticeItem("notice"))
                    }
                    // Ads and news go in starting at items.size, which is 1 after the hint and 0
                    // without it.
                    fragment.insertAdItems(items, news, items.size)
                    // The footer follows the news, and the fragment may then add the location
                    // prompt.
                    items.add(fragment.expandFooter)

                    fragment.addLocationPromptItem(items)

                    fragment.adapter?.submitList(items)
                }
            }
        }
        // This runs on every path, so a null value or a no-network delivery outside cached mode
        // still ends the refresh.
        fragment.binding?.swipeRefresh?.isRefreshing = false
        fragment.isCachedMode = false
    }
}
