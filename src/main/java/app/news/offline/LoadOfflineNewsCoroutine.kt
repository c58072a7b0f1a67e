/*
 * Loads offline news from the repository and drops items that BlockHelper reports as blocked. It
 * wraps each remaining item as a CommonNewsItem and posts the list to newsData from the calling
 * coroutine.
 */
package app.news.offline

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import app.support.BlockHelper

class LoadOfflineNewsCoroutine(private val viewModel: OfflineViewModel) {
    suspend fun run() {
        val newsList = viewModel.repository.getOfflineNews().filter {
            !BlockHelper.isNewsBlocked(it)
        }
        val newList = ArrayList<NewsModel>()
        newsList.map {
            it.newsId
            it.content
            newList.add(NewsModel.CommonNewsItem(it))
        }
        val newsLive = NewsLiveData(ArrayList(), 0)
        ArrayList<NewsModel>().apply {
            addAll(newList)
        }.let { nList ->
            if (!nList.isEmpty()) {
                nList.add(NewsModel.BottomMoreItem(""))
            }
            newsLive.news = nList
            viewModel.newsData.postValue(newsLive)
        }
    }
}
