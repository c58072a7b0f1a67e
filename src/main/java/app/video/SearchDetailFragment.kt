/*
 * Shows search-result videos in a pager fed by two paths: a local database query on the search
 * key, and SearchViewModel results observed from initData. Whether the base class loads at start
 * depends on the intent's token and news id. loadMore asks the view model for more results, and
 * each delivery of videoResult passes only its common news items to updateNewsList. Database work
 * runs on IO, and only list and view updates switch to Main.
 */
package app.video

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.news.search.SearchViewModel
import app.support.BlockHelper
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.home.video.BaseVideoFragment
import ui.home.video.PlayerType
import ui.home.video.VideoItem

class SearchDetailFragment : BaseVideoFragment() {

    var newsId = 0L
    var searchKey = ""
    val viewModel: SearchViewModel by viewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun initView() {
        refreshKey = activity?.intent?.getStringExtra("intent_token").orEmpty()
        searchKey = activity?.intent?.getStringExtra("intent_search_key").orEmpty()
        // The view model receives the same token before any request goes through it.
        viewModel.videoToken = refreshKey
        newsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    override fun initData() {
        super.initData()
        // Observed with the fragment as owner; a null result yields an empty list, and non-common
        // items are skipped.
        viewModel.videoResult.observe(this) {
            val videos = arrayListOf<VideoItem>()
            it?.forEach { item ->
                if (item is NewsModel.CommonNewsItem) {
                    videos.add(
                        VideoItem(
                            item.news, if (item.news.videoId.orEmpty().contains(
                                    "www.youtube", false
                                )
                            ) PlayerType.WEBVIEW else PlayerType.EXOPLAYER
                        )
                    )
                }
            }
            updateNewsList(videos)
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    override fun shouldLoadOnStart(): Boolean {
        // Loads at start only when the intent carried neither token nor news id: an empty token
        // with id 0 gives true, while any non-empty token or a non-zero id gives false.
        return !(refreshKey.isNotEmpty() || newsId != 0L)
    }

    override fun loadInitial() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The search key is passed to queryNewsByType; blocked news is removed before
            // positions are counted, so index refers to the filtered list.
            val videos = viewRecordRepository.database.newsDao()
                .queryNewsByType(searchKey)
                .filterNot { BlockHelper.isNewsBlocked(it) }
            val items = arrayListOf<VideoItem>()
            // Used when no item matches newsId; a later match overwrites an earlier one.
            var index = DEFAULT_INDEX
            videos.forEachIndexed { i, item ->
                if (item.newsId == newsId) {
                    index = i
                }
                items.add(
                    VideoItem(
                        item, if (item.videoId.orEmpty().contains(
                                "www.youtube", false
                            )
                        ) PlayerType.WEBVIEW else PlayerType.EXOPLAYER
                    )
                )
            }
            withContext(Dispatchers.Main) {
                updateNewsList(items)
                binding?.run {
                    viewPager.setCurrentItem(index, false)
                    swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    override fun loadMore() {
        // With no token but a known news id, for example an empty token and id 5, no request is
        // made; otherwise the view model is asked.
        if (refreshKey.isEmpty() && newsId != 0L) return
        viewModel.getSearchVideo(searchKey, false)
    }
}
