package app.video

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.favor.FavorViewModel
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.home.video.BaseVideoFragment
import ui.home.video.PlayerType
import ui.home.video.VideoItem

/**
 * 收藏视频详情子类
 */
class VideoFavorDetailFragment : BaseVideoFragment() {

    private val viewModel by viewModels<FavorViewModel>()
    /**
     * Zero means no news id was passed, since it is the intent default.
     */
    private var newsId = 0L

    /**
     * The token and news id are read from the intent before super.initView() runs.
     */
    override fun initView() {
        refreshKey = activity?.intent?.getStringExtra("intent_token") ?: ""
        viewModel.token = refreshKey
        newsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    override fun initData() {
        super.initData()
        // A null list becomes empty, and entries that are not CommonNewsItem are dropped before
        // mapping.
        viewModel.newsList.observe(this) { item ->
            val list = item?.mapNotNull { model -> if (model is NewsModel.CommonNewsItem) model.news else null }
                ?.map { news ->
                    if (news.videoId.orEmpty().contains("www.youtube")) VideoItem(news, PlayerType.WEBVIEW)
                    else VideoItem(news, PlayerType.EXOPLAYER)
                } ?: listOf()
            updateNewsList(list)
            binding?.apply {
                swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun shouldLoadOnStart(): Boolean {
        // True only with no token and news id 0; for example, token "" with news id 42 gives
        // false.
        return refreshKey.isEmpty() && newsId == defaultInt.toLong()
    }

    override fun loadInitial() {
        lifecycleScope.launch(Dispatchers.IO) {
            var currentIndex = 0
            val newsList = newsDb.favorNewsDao().getFavorNews(1).mapIndexed { index, news ->
                if (news.newsId == newsId) currentIndex = index
                if (news.videoId.orEmpty().contains("www.youtube")) VideoItem(
                    news,
                    PlayerType.WEBVIEW
                ) else VideoItem(news, PlayerType.EXOPLAYER)

            }
            // The view and pager update on the main thread after the IO read.
            withContext(Dispatchers.Main) {
                updateNewsList(newsList)
                binding?.apply {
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
            // With no token, a given news id turns off further loading.
            if (newsId != 0L) return
            viewModel.loadNews(1)
        } else {
            viewModel.loadNews(1)
        }
    }

    companion object {
        private const val defaultInt = 0
    }
}
