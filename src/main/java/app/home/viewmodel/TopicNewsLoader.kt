/*
 * Handles one page of topic news. It updates selectedCityId and paging state from the page,
 * records the page's ids and news items through newsRepository, then reads stored topic news back,
 * drops blocked items and posts them to topicNewsLiveData. An empty page posts an empty list and
 * inserts nothing.
 */
package app.home.viewmodel

import android.text.TextUtils
import app.support.BlockHelper
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.TopicNews
import com.telrenia.android.localnews.network.req.PageResponse
import java.util.ArrayList

internal class TopicNewsLoader(
    private val viewModel: NewsViewModel,
    private val data: NewsLiveData,
) : suspend (PageResponse<com.telrenia.android.localnews.model.News>) -> Unit {

    override suspend fun invoke(page: PageResponse<com.telrenia.android.localnews.model.News>) {
        // This check runs before selectedCityId is overwritten below, so stored topic news is
        // cleared only when the previous value was empty.
        if (TextUtils.isEmpty(viewModel.selectedCityId)) {
            viewModel.newsRepository.deleteAllTopicNews()
        }
        val topicId = page.topicId
        viewModel.selectedCityId = page.token
        // hasMoreTopic follows the new token: an empty or null token means there are no more topic
        // pages.
        viewModel.hasMoreTopic = !TextUtils.isEmpty(viewModel.selectedCityId)
        val currentHasMore = viewModel.hasMoreHeadlines
        data.loadKey = page.nextPage
        if (page.list == null || page.list!!.isEmpty()) {
            // 没有数据
            data.news = ArrayList()
            viewModel.topicNewsLiveData.postValue(data)
            return
        }
        // 保存最新的恶数据
        val oldList = page.list!!.map {
            TopicNews(it.newsId)
        }
        viewModel.newsRepository.insertTopicNews(oldList)
        viewModel.newsRepository.database.topicNewsDao().getAll()

        page.list!!.map {
            it.topicId = topicId
            it.newsType = it.mediaId.toString()
            it.type = "topic"
            viewModel.newsRepository.insertNews(it)
        }
        val list = viewModel.newsRepository.database.newsDao().getTopicNews().filter { news ->
            !BlockHelper.isNewsBlocked(news)
        }.map { NewsModel.CommonNewsItem(it) }

        data.news = list
        viewModel.topicNewsLiveData.postValue(data)
    }
}
