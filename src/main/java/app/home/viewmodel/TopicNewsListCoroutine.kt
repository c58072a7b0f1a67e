/*
 * Loads the stored topic news list, wraps each item as a CommonNewsItem, fills data and posts it
 * on topicNewsLiveData.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

class TopicNewsListCoroutine(private val viewModel:NewsViewModel, private val data:NewsLiveData) {
    suspend fun run() {
        val newsList = viewModel.newsRepository.getNewsListByType("topic").map {
            NewsModel.CommonNewsItem(it)
        }
        // An empty list sets noNetWork, and hasMoreTopic is set true whether or not anything was
        // loaded.
        data.noNetWork = newsList.isEmpty()
        data.news = newsList
        viewModel.hasMoreTopic = true
        viewModel.topicNewsLiveData.postValue(data)
    }
}
