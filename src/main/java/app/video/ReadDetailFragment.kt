/*
 * Shows the videos the user has already read, taken from the view-record repository, as a pager
 * that opens on the news id from the launching intent. Unlike the push screen, it turns off
 * pull-to-refresh and opts out of the base class's load at start. Items are built on IO, and the
 * pager is updated on the main thread.
 */
package app.video

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.home.video.BaseVideoFragment
import ui.home.video.PlayerType
import ui.home.video.VideoItem

class ReadDetailFragment : BaseVideoFragment() {

    var newsId = 0L

    override fun initView() {
        refreshKey = activity?.intent?.getStringExtra("intent_token").orEmpty()
        // Both flags are set before the base initView runs; binding may still be null here, hence
        // the safe call.
        isFirstLoad = false
        binding?.swipeRefresh?.isEnabled = false
        newsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    /**
     * False, so the base class does not load by itself when starting.
     */
    override fun shouldLoadOnStart(): Boolean {
        return false
    }

    override fun loadInitial() {
        if (newsId == 0L) return
        lifecycleScope.launch {
            val (items, index) = withContext(Dispatchers.IO) {
                val videos = viewRecordRepository.getReadVideoNews()
                var index = 0
                val list = arrayListOf<VideoItem>()
                // The repository may return null; then the list stays empty and index stays 0.
                videos?.forEachIndexed { i, item ->
                    if (item.newsId == newsId) {
                        // Read-history order decides the position; the last matching id wins, and
                        // when nothing matches the pager opens at 0.
                        index = i
                    }
                    list.add(
                        VideoItem(
                            item, if (item.videoId.orEmpty().contains(
                                    "www.youtube", false
                                )
                            ) PlayerType.WEBVIEW else PlayerType.EXOPLAYER
                        )
                    )
                }
                list to index
            }
            updateNewsList(items)
            binding?.run {
                // Reset even though refresh is disabled, so no spinner is left showing.
                swipeRefresh.isRefreshing = false
                viewPager.setCurrentItem(index, false)
            }
        }
    }

    /**
     * Empty: the read list is shown whole, with no further pages.
     */
    override fun loadMore() {
    }
}
