/*
 * Fetches headline news from the repository, wraps each item as a common news item, fills the
 * passed NewsLiveData holder and posts it to the headlines LiveData.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

internal class HeadlineNewsCoroutine(private val viewModel: NewsViewModel, private val data: NewsLiveData) {

    suspend fun run() {
        val news = viewModel.newsRepository.getHeadlinesNews(true)
        val news1 = news.map {
            NewsModel.CommonNewsItem(it)
        }
        data.loadKey = 2
        // An empty result marks the holder as no-network, and any non-empty result clears that
        // flag.
        data.noNetWork = news1.isEmpty()
        data.news = news1
        viewModel.hasMoreHeadlines = true
        viewModel.headlinesLiveData.postValue(data)
    }
}
