/*
 * Applies each news load result to the headline fragment, choosing between the list, a lazily
 * created no-network view and a location-empty view. It stores the load key as the current page,
 * then branches on the no-network flag, on whether the adapter already shows items, and on whether
 * the result holds news. Every call, even with null, stops the refresh spinner and clears the
 * exposure flag.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import app.databinding.HeadlineBinding
import app.image.transform.LocalEmptyView
import app.image.transform.NoNetworkView
import com.telrenia.android.localnews.ui.settings.LocationActivity

class NewsDataHandler(private val owner: HeadlineFragment) : Function1<NewsLiveData?, Unit> {
    override fun invoke(it: NewsLiveData?) {
        if (it != null) {
            owner.page = it.loadKey
            if (it.noNetWork) {
                if (owner.adapter.currentList.isEmpty()) {
                    if (it.news.isEmpty()) {
                        if (owner.emptyView == null) {
                            // Created only on the first no-network result with nothing to show;
                            // later results reuse the same view.
                            owner.emptyView = NoNetworkView(owner.requireContext()).apply {
                                attachTo((owner.binding as HeadlineBinding?)?.container)
                            }
                        }
                        owner.emptyView?.setRetryListener {
                            owner.page
                        }
                        (owner.binding as HeadlineBinding?)?.list?.visibility = View.GONE
                        owner.errorView?.visibility = View.GONE
                        owner.emptyView?.visibility = View.VISIBLE
                    } else {
                        owner.showList(it.news)
                    }
                    // The refresh-end event is posted only when the list was empty before this
                    // result.
                    HeadlineFragment.postRefreshEndEvent(owner)
                } else {
                    // Items are already shown, so the stale list stays visible and both
                    // placeholder views are hidden.
                    owner.emptyView?.visibility = View.GONE
                    (owner.binding as HeadlineBinding?)?.list?.visibility = View.VISIBLE
                    owner.errorView?.visibility = View.GONE
                    if (it.news.isEmpty()) {
                        // Rebind the last item of the list
                        val size = owner.adapter.currentList.size
                        // Needs at least two items: with size 5, item 4 is rebound with an empty
                        // payload; with a single item nothing happens.
                        if (size > 1) {
                            owner.adapter.notifyItemChanged(size - 1, "")
                        }
                    }
                }
            } else if (owner.adapter.currentList.isEmpty()) {
                if (it.news.isEmpty()) {
                    owner.emptyView?.visibility = View.GONE
                    if (owner.errorView != null) {
                        owner.errorView?.visibility = View.VISIBLE
                    } else {
                        // On first need the view is created and given a change-location action.
                        // Later calls only make it visible again.
                        owner.errorView = LocalEmptyView(owner.requireContext()).apply {
                            attachTo((owner.binding as HeadlineBinding?)?.container)
                        }
                        owner.errorView?.showChangeLocation {
                            // Opens the location settings screen so the user can pick another
                            // place.
                            LocationActivity.start(owner.requireActivity(), 1)
                        }
                    }
                    (owner.binding as HeadlineBinding?)?.list?.visibility = View.GONE
                } else {
                    owner.showList(it.news)
                }
                HeadlineFragment.postRefreshEndEvent(owner)
            } else if (it.news.isEmpty()) {
                // Rebind the last item of the list
                val size = owner.adapter.currentList.size
                if (size > 1) {
                    owner.adapter.notifyItemChanged(size - 1, "")
                }
            } else {
                owner.emptyView?.visibility = View.GONE
                (owner.binding as HeadlineBinding?)?.list?.visibility = View.VISIBLE
                owner.errorView?.visibility = View.GONE

                val newData = mutableListOf<NewsModel>()
                val news = it.news.toMutableList()

                // The == true check means a null context counts as notifications enabled, so no
                // hint is added.
                if (owner.context?.let { context ->
                        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .areNotificationsEnabled().not()
                    } == true) {
                    // The hint goes at index 1 of a copy, after the first news item; the delivered list stays.
                    if (it.news.isNotEmpty()) {
                        // For example, [A, B] becomes [A, hint, B].
                        news.add(1, NewsModel.HintNoticeItem("notice"))
                    }
                }

                // newData starts empty, so the offset passed is 0. Whatever insertAds puts into
                // newData is then submitted and replaces the adapter contents.
                owner.insertAds(newData, news, newData.size)
                owner.adapter.submitList(newData)
            }
        }
        (owner.binding as HeadlineBinding?)?.refreshLayout?.isRefreshing = false
        // Reset on every call, including null and the empty branches.
        owner.isExposed = false
    }
}
