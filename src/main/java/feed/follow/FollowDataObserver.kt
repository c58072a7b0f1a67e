/*
 * Applies one load result, a pair of news live data and a follow media item, to the follow
 * fragment's views. It stores the item and the next page key on the fragment. It then picks a view
 * state from two facts: whether the load had no network, and whether the adapter already holds
 * items. Every call, even one with a null half, ends by posting a refresh-end event, usually
 * stopping the spinner, and clearing the fragment's foreground flag.
 */
package feed.follow

import androidx.core.view.isVisible
import app.image.transform.NoNetworkView
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

@Suppress("MemberVisibilityCanBePrivate")
class FollowDataObserver(private val fragment: FollowFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(it: Pair<*, *>) {
        val binding = fragment.binding
        var recommendLoading = false
        // If either half is null, all view changes are skipped and only the ending steps below
        // run.
        if (it.first != null && it.second != null) {
            // These casts throw ClassCastException if the pair holds other types.
            val liveData = it.first as NewsLiveData
            val followMediaItem = it.second as NewsModel.FollowMediaItem

            fragment.followMediaItem = followMediaItem
            // The load key becomes the page index that later page loads and detail launches read.
            fragment.pageIndex = liveData.loadKey
            if (liveData.noNetWork) {
                if (fragment.adapter.currentList.isEmpty()) {
                    if (liveData.news.isEmpty()) {
                        // The no-network view is created and attached only once; later calls reuse
                        // it.
                        if (fragment.loadingView == null) {
                            fragment.loadingView = NoNetworkView(fragment.requireContext())
                            fragment.loadingView!!.attachTo(binding?.root)
                        }
                        fragment.loadingView?.setRetryListener(ActionClickListener(fragment, 0))
                        binding?.list?.isVisible = false
                        fragment.emptyBinding?.root?.isVisible = false
                        fragment.loadingView?.isVisible = true
                    } else {
                        fragment.showNewsLoaded(liveData.news)
                    }
                } else {
                    fragment.loadingView?.isVisible = false
                    binding?.list?.isVisible = true
                    fragment.emptyBinding?.root?.isVisible = false
                    if (liveData.news.isEmpty()) {
                        val size = fragment.adapter.currentList.size
                        // With five items, position 4 gets the payload; with a single item nothing
                        // is notified.
                        if (size > 1) {
                            fragment.adapter.notifyItemChanged(size - 1, "follow_expand_no_network")
                        }
                    }
                }
            } else {
                if (fragment.adapter.currentList.isEmpty()) {
                    if (liveData.news.isEmpty()) {
                        fragment.loadingView?.isVisible = false
                        binding?.apply {
                            // The first empty result inflates the empty layout. Later ones show
                            // it, start the spinner and reload its recommended media.
                            if (fragment.emptyBinding == null) {
                                emptyContent.inflate()
                            } else {
                                emptyContent.isVisible = true
                                refreshLayout.isRefreshing = true
                                // Keeps the refresh spinner running past the end of this call,
                                // since the recommended media load is still pending.
                                recommendLoading = true
                                if (fragment.emptyBinding != null) {
                                    fragment.getFollowViewModel().loadRecommendMedia()
                                }
                            }
                        }
                        binding?.list?.isVisible = false
                    } else {
                        fragment.showNewsLoaded(liveData.news)
                    }
                } else {
                    if (liveData.news.isEmpty()) {
                        val size = fragment.adapter.currentList.size
                        if (size > 1) {
                            // Same last-item rule as the no-network case, with the empty payload
                            // instead.
                            fragment.adapter.notifyItemChanged(size - 1, "follow_expand_empty")
                        }
                    } else {
                        fragment.loadingView?.isVisible = false
                        binding?.list?.isVisible = true
                        fragment.emptyBinding?.root?.isVisible = false
                        fragment.showNewsList(liveData.news)
                    }
                }
            }
            // Clears the refresh state on the view model after every non-null result.
            fragment.getFollowViewModel().refreshState.value = null
        }
        val event = RefreshEndEvent()
        (EventBusHolder.instance.get() as EventBusCore?)?.post(false, RefreshEndEvent::class.java.name, event)
        if (!recommendLoading) {
            binding?.refreshLayout?.isRefreshing = false
        }
        // Reset on every call, including the null-pair path.
        fragment.inForeground = false
    }
}
