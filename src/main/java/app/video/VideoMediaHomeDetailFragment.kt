package app.video

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.media.home.MediaHomeViewModel
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.home.video.BaseVideoFragment
import ui.home.video.PlayerType
import ui.home.video.VideoItem

class VideoMediaHomeDetailFragment : BaseVideoFragment() {

    private val viewModel by viewModels<MediaHomeViewModel>()
    /**
     * Zero means no news id was passed, since it is the intent default.
     */
    private var newsId = 0L
    /**
     * Media id from the intent, defaulting to 0; loadInitial and loadMore both use it.
     */
    private var mediaId = 0

    /**
     * The filter, media id and news id are set before super.initView() runs.
     */
    override fun initView() {
        refreshKey = activity?.intent?.getStringExtra("intent_token") ?: ""
        viewModel.currentFilter = refreshKey
        mediaId = activity?.intent?.getIntExtra("intent_media_id", 0) ?: 0
        newsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    override fun initData() {
        super.initData()
        // A null feed becomes an empty list, and entries that are not CommonNewsItem are dropped
        // before mapping.
        viewModel.newsFeed.observe(this) { item ->
            val list = item?.mapNotNull { model -> if (model is NewsModel.CommonNewsItem) model.news else null }
                ?.map { news ->
                    if (news.videoId.orEmpty().contains("www.youtube")) VideoItem(
                        news,
                        PlayerType.WEBVIEW
                    )
                    else VideoItem(news, PlayerType.EXOPLAYER)
                } ?: listOf()
            updateNewsList(list)
            binding?.apply {
                swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun shouldLoadOnStart(): Boolean {
        // True only with no token and news id 0; the media id plays no part.
        return refreshKey.isEmpty() && newsId == defaultInt.toLong()
    }

    override fun loadInitial() {
        lifecycleScope.launch(Dispatchers.IO) {
            var currentIndex = 0
            // The database read runs on the IO dispatcher with the media id from the intent.
            val newsList = newsDb.mediaNewsV2Dao().getMediaNews(mediaId = mediaId, type = 1)
                .mapIndexed { index, news ->
                    if (news.newsId == newsId) currentIndex = index
                    if (news.videoId.orEmpty().contains("www.youtube")) VideoItem(
                        news,
                        PlayerType.WEBVIEW
                    ) else VideoItem(news, PlayerType.EXOPLAYER)
                }
            withContext(Dispatchers.Main) {
                updateNewsList(newsList)
                binding?.apply {
                    // Jumps straight to the starting video without a smooth scroll animation.
                    viewPager.setCurrentItem(currentIndex, false)
                    swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * 加载更多视频
     */
    override fun loadMore() {
        if (refreshKey.isEmpty()) {
            // With no token, a given news id turns off paging; otherwise both branches make the
            // same call.
            if (newsId != 0L) return
            viewModel.loadNewsFeed(mediaId, 1)
        } else {
            viewModel.loadNewsFeed(mediaId, 1)
        }
    }

    companion object {
        private const val defaultInt = 0
    }
}
