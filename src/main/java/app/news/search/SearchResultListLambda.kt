/*
 * Renders a search result list into the fragment. It stops the refresh spinner, then shows one of
 * three things: a no-network view, an empty tip, or the list itself. The offline and empty views
 * are created lazily when first needed and stored on the fragment. After that they are only shown
 * or hidden.
 */
package app.news.search

import android.view.View
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsModel
import listener.RetryClickListener
import app.support.NetworkUtils

class SearchResultListLambda(private val fragment: SearchContentFragment) : (List<NewsModel>?) -> Unit {
    override fun invoke(list: List<NewsModel>?) {
        // This is read before the next line clears it. A result that arrived through
        // pull-to-refresh therefore later scrolls the list to the top.
        val isRefreshing = fragment.binding?.swipeRefresh?.isRefreshing ?: false
        val binding = fragment.binding
        binding?.swipeRefresh?.isRefreshing = false
        if (list.isNullOrEmpty()) {
            if (!NetworkUtils.isConnected(fragment.requireContext())) {
                // The no-network view is built and attached once and then reused for later offline
                // results.
                if (fragment.sourceHelper == null) {
                    fragment.sourceHelper = NoNetworkView(fragment.requireContext()).apply {
                        attachTo(binding?.root)
                        binding?.recyclerView?.visibility = View.GONE
                    }
                }
                fragment.sourceHelper?.setRetryListener(RetryClickListener(fragment, 2))
                fragment.loadState?.visibility = View.GONE
                fragment.sourceHelper?.visibility = View.VISIBLE
            } else {
                fragment.sourceHelper?.visibility = View.GONE
                fragment.loadState?.let {
                    it.visibility = View.VISIBLE
                } ?: kotlin.run {
                    fragment.loadState = EmptyTipView(fragment.requireActivity()).apply {
                        showTip(
                            R.string.App_NoData,
                            R.drawable.no_posts,
                            R.color.i1_4
                        )
                        attachTo(binding?.root)
                    }
                }
                binding?.recyclerView?.visibility = View.GONE
            }
        } else {
            fragment.sourceHelper?.visibility = View.GONE
            fragment.loadState?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
            fragment.adapter?.submitList(
                list,
                ScrollToTopRunnable(isRefreshing, fragment)
            )
        }
    }
}
