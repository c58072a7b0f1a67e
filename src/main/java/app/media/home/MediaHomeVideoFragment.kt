/*
 * Shows one media outlet's video news list, taking the outlet id from the host activity's intent
 * and asking MediaHomeViewModel to load pages for it with type 1. The view model posts the stored
 * list to newsFeed, and the observer registered in clearSubscriptions switches between error,
 * empty-tip and content views from that list. A network-restore callback first cancels any refresh
 * state, because loadNewsFeed is ignored while one is running or paging has ended. Tapping an item
 * opens the video detail screen with the view model's current paging token and the item's own
 * media id.
 */
package app.media.home

import androidx.fragment.app.viewModels
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import app.analytics.NewsVideoListFragment
import app.video.VideoMediaHomeDetailFragment
import app.support.NetworkUtils
import app.support.dpToPx

class MediaHomeVideoFragment : NewsVideoListFragment() {
    private val viewModel : MediaHomeViewModel by viewModels()
    /**
     * Stays 0 (defaultMediaFlag) until initView reads the intent extra.
     */
    private var mediaId = defaultMediaFlag

    override fun initView() {
        // Read before delegating to super.initView, so later loads and openNews use the activity's
        // value, with 0 when there is no activity or extra.
        mediaId = activity?.intent?.getIntExtra("intent_media", defaultMediaFlag) ?: defaultMediaFlag
        super.initView()
    }

    override fun clearSubscriptions() {
        viewModel.newsFeed.observe(this) {
            // Captured before the flag is cleared below, so a pull-to-refresh can still be told
            // apart from a plain page load when deciding whether to scroll to the top.
            val refreshing = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.isRefreshing = false
            if (it.isNullOrEmpty()) {
                // An empty or null list while offline shows the error view; online it means the
                // outlet has no videos.
                if (!NetworkUtils.isConnected(requireContext())) {
                    showErrorView()
                } else {
                    showLoadingView(null)
                    activity?.run {
                        if (this is MediaHomeActivity) {
                            loadingView?.apply {
                                showTip(
                                    com.localnews.android.telrenia.kr.R.string.App_Video_NoneData, com.localnews.android.telrenia.kr.R.drawable.no_video, 0
                                )
                                this@MediaHomeVideoFragment.binding?.apply {
                                    // Fills the space under the activity header with a 300dp
                                    // floor, e.g. swipeRefresh 1000px and header 400px gives
                                    // 600px, while a 900px header gives 100px and is raised to
                                    // 300dp.
                                    layoutParams.height =
                                            (swipeRefresh.height - this@run.binding.llHeader.root.height).coerceAtLeast(
                                                300.dpToPx().toInt()
                                            )
                                }
                            }
                        }
                    }
                }
            } else {
                showContentView()
                adapter.setData(it)
                // Only a refresh jumps back to the top; ordinary page loads keep the current
                // scroll position.
                if (refreshing) {
                    try {
                        binding?.recyclerView?.run {
                            scrollToPosition(0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onNetworkRestored() {
        // Reset first, because loadNewsFeed returns at once while needsRefresh is false or a load is
        // running.
        viewModel.cancelRefresh()
        viewModel.loadNewsFeed(mediaId, type = 1)
    }

    override fun loadData() {
        viewModel.loadNewsFeed(mediaId, type = 1)
    }

    override fun openNews(news: News) {
        // Guards the binding!! below, so a tap after the view is gone does nothing.
        if (binding == null) return
        VideoDetailActivity.start(
            binding!!.root.context,
            news.newsId,
            viewModel.currentFilter,
            mediaId = news.mediaId,
            detailFragment = VideoMediaHomeDetailFragment::class.java.name
        )
    }

    override fun onRetry() {
        viewModel.loadNewsFeed(mediaId, type = 1)
    }

    companion object {
        const val defaultMediaFlag = 0
    }
}
