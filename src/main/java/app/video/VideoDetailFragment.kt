package app.video

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.home.video.BaseVideoFragment
import ui.home.video.PlayerType
import ui.home.video.VideoItem

/**
 * Video detail opened for one news id (intent_news_id): the pager shows that stored video.
 */
class VideoDetailFragment : BaseVideoFragment() {

    var newsId = 0L

    override fun initView() {
        newsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    override fun loadInitial() {
        loadMore()
    }

    override fun loadMore() {
        // The single video is loaded once; there are no further pages.
        if (!isFirstLoad) return
        isFirstLoad = false
        lifecycleScope.launch {
            val news = viewRecordRepository.queryNewsById(newsId)
            binding?.swipeRefresh?.isRefreshing = false
            if (news == null) {
                showEmptyState()
                return@launch
            }
            val type = if (news.videoId.orEmpty().contains("www.youtube")) PlayerType.WEBVIEW else PlayerType.EXOPLAYER
            showContent()
            updateNewsList(listOf(VideoItem(news, type)))
        }
    }
}
