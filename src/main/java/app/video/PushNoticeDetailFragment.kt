/*
 * Shows resident push news from the local news database as a swipeable video pager that opens on
 * the news id given in the launching intent. Blocked news is dropped first, the list is built on
 * an IO dispatcher, and the result is handed to the base class on the main thread. Paging past the
 * end loads nothing more.
 */
package app.video

import androidx.lifecycle.lifecycleScope
import app.support.BlockHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.home.video.BaseVideoFragment
import ui.home.video.PlayerType
import ui.home.video.VideoItem

class PushNoticeDetailFragment : BaseVideoFragment() {

    var newsId = 0L

    override fun initView() {
        refreshKey = activity?.intent?.getStringExtra("intent_token").orEmpty()
        newsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    override fun loadInitial() {
        // A zero id means the intent carried none, and then no list is built at all.
        if (newsId == 0L) return
        lifecycleScope.launch {
            val (items, index) = withContext(Dispatchers.IO) {
                val videos = newsDb.newsDao().getResidentPushNews()
                    .filterNot { BlockHelper.isNewsBlocked(it) }
                // Stays 0 when no item matches, so the pager then opens on the first video; if
                // several items match, the last one's position wins.
                var index = 0
                val list = arrayListOf<VideoItem>()
                videos.forEachIndexed { i, item ->
                    if (item.newsId == newsId) {
                        // Positions count only unblocked items: if the wanted news is fourth in
                        // the query and one earlier item is blocked, index becomes 2.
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
                swipeRefresh.isRefreshing = false
                // The jump has no animation and happens after the list is passed on, so the target
                // page already exists.
                viewPager.setCurrentItem(index, false)
            }
        }
    }

    override fun loadMore() {
    }
}
