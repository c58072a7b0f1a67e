/*
 * Shows one media outlet's news feed as a list. The media id is read from the hosting activity's
 * intent, and page 0 is requested from the view model on load, on retry and when the network comes
 * back. A single observer on the view model's feed drives all display. An empty feed with no
 * network shows an error. An empty feed with a network shows an empty-state tip sized to fill the
 * space under the activity header. Otherwise the list goes to the adapter.
 */
package app.media.home

import androidx.fragment.app.viewModels
import app.analytics.NewsListFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import common.ListCommitCallback
import app.support.dpToPx
import kotlin.math.max
import app.support.NetworkUtils

class MediaHomeFragment : NewsListFragment("mediaHome") {

    private val viewModel by viewModels<MediaHomeViewModel>()
    private var mediaId = DEFAULT_MEDIA

    override fun initView() {
        // This is set before super.initView() runs, so every later load uses it; a missing
        // activity or extra gives DEFAULT_MEDIA (0).
        mediaId = activity?.intent?.getIntExtra("intent_media", DEFAULT_MEDIA) ?: DEFAULT_MEDIA
        super.initView()
    }

    override fun loadData() {
        viewModel.loadNewsFeed(mediaId, 0)
    }

    override fun onRetry() {
        viewModel.loadNewsFeed(mediaId, 0)
    }

    override fun onNetworkRestored() {
        // Any running refresh is cancelled first, so the restored network starts a single fresh
        // page-0 load.
        viewModel.cancelRefresh()
        viewModel.loadNewsFeed(mediaId, 0)
    }

    override fun getLoadSource() = ""

    override fun registerEvents() {
        viewModel.newsFeed.observe(this) { list ->
            val isRefreshing = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.isRefreshing = false

            // A null list and an empty list both take the empty path.
            if (list.isNullOrEmpty()) {
                if (!NetworkUtils.isNetworkConnected(requireContext())) {
                    showError()
                } else {
                    showLoading()
                    val activity = activity
                    if (activity is MediaHomeActivity) {
                        loadingView?.run {
                            showTip(
                                R.string.App_News_NoneData,
                                R.drawable.no_news,
                                0
                            )
                            // Fill the space below the activity header, at least 300dp
                            val containerHeight = this@MediaHomeFragment.binding?.swipeRefresh?.height ?: return@run
                            // If the fragment's binding or swipeRefresh is gone, the block above
                            // already returned and the tip keeps its height.
                            val headerHeight = activity.binding.llHeader.root.height
                            val height = containerHeight - headerHeight
                            // Example: container 1200px and header 1000px give 200px, but 300dp at
                            // density 3 is 900px, so the tip becomes 900px tall.
                            layoutParams.height = max(height, 300.dpToPx().toInt())
                        }
                    }
                }
            } else {
                showContent()
                adapter?.submitList(list, ListCommitCallback(isRefreshing, this))
            }
        }
    }

    companion object {

        const val DEFAULT_MEDIA = 0
    }
}
