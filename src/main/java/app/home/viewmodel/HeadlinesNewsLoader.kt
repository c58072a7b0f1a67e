/*
 * Handles one page of headlines from the server. It updates paging state on NewsViewModel, stores
 * the page's ids and news through newsRepository, then reads stored headlines back, drops blocked
 * items and posts the result to headlinesLiveData. On page 1 it first reports how many items are
 * new and clears the old headline ids. If filtering leaves nothing and more pages exist, it
 * requests the next page and posts nothing.
 */
package app.home.viewmodel

import app.support.BlockHelper
import com.telrenia.android.localnews.model.HeadlinesNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.NewsRefreshEvent
import com.telrenia.android.localnews.network.req.PageResponse
import java.util.ArrayList

internal class HeadlinesNewsLoader(
    private val viewModel: NewsViewModel,
    private val requestPage: Int,
    private val data: NewsLiveData,
) : suspend (PageResponse<com.telrenia.android.localnews.model.News>) -> Unit {

    override suspend fun invoke(page: PageResponse<com.telrenia.android.localnews.model.News>) {
        // A successful response resets nextPage to 0, which is the counter NewsRetryErrorHandler
        // checks before it retries.
        viewModel.nextPage = 0
        viewModel.lastRefreshTime = page.maxCreateTime
        // More pages exist only when the server's nextPage differs from the page requested. For
        // example, requesting 2 and getting 3 means more pages, while getting 2 back means the
        // end.
        viewModel.hasMoreHeadlines = page.nextPage != requestPage
        data.loadKey = page.nextPage
        if (page.list == null || page.list!!.isEmpty()) {
            // 没有数据
            data.news = ArrayList()
            viewModel.headlinesLiveData.postValue(data)
            return
        }
        // 保存最新的恶数据
        val netWorkIds = arrayListOf<Long>()
        val oldList = page.list!!.map {
            netWorkIds.add(it.newsId)
            HeadlinesNews(it.newsId)
        }
        if (requestPage == 1) {
            // 取本地同等数量的最新数据，本地为空则上报全部，否则上报本地没有的个数
            val localData = viewModel.newsRepository.getLatestHeadlinesNews(page.list!!.size)
            val refreshCount = if (localData.isEmpty()) {
                page.list!!.size
            } else {
                // Example: 20 server ids with 15 of them among the 20 latest local items gives 20
                // - 15 = 5 new items to report.
                netWorkIds.size - localData.count { netWorkIds.contains(it.newsId) }
            }
            if (refreshCount > 0) {
                // 上报刷新个数
                NewsRefreshEvent.onEvent(refreshCount, "headlines")
            }
            viewModel.newsRepository.deleteHeadlinesNews()
        }

        viewModel.newsRepository.insertHeadlinesNews(oldList)
        viewModel.newsRepository.getAllHeadlinesNews()

        page.list!!.map {
            it.newsType = it.mediaId.toString()
            it.type = "headlines"
            viewModel.newsRepository.insertNews(it)
        }

        val list = viewModel.newsRepository.getHeadlinesNews(requestPage == 1)
            .filter { news ->
                !BlockHelper.isNewsBlocked(news)
            }.map { NewsModel.CommonNewsItem(it) }.toMutableList<NewsModel>()
        if (list.size == 0) {
            // 过滤后为空且还有更多时，加载下一页
            if (viewModel.hasMoreHeadlines) {
                viewModel.loadHeadLinesNews(page.nextPage)
                return
            }
        }
        val finalList = ArrayList<NewsModel>()
        finalList.addAll(list)
        // 没有更多数据时添加底部项
        if (!viewModel.hasMoreHeadlines) {
            finalList.add(NewsModel.BottomItem(""))
        }
        data.news = finalList
        viewModel.headlinesLiveData.postValue(data)
    }

}
