/*
 * Loads followed news from the repository, wraps each item as a common news model, and posts the
 * filled NewsLiveData with load key 2.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

suspend fun followNews(viewModel: NewsViewModel, data: NewsLiveData) {
    val newslist: List<News> = viewModel.newsRepository.loadFollowNews()
    val newsmodel: MutableList<NewsModel> = ArrayList(newslist.size)
    for (item in newslist) {
        val model = NewsModel.CommonNewsItem(item)
        newsmodel.add(model)
    }
    data.loadKey = 2
    // An empty result is flagged as no network.
    data.noNetWork = newsmodel.isEmpty()
    data.news = newsmodel
    viewModel.isFirstNewsLoad = true
    viewModel.newsListLiveData.postValue(data)
}
