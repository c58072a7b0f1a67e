/*
 * Runs after a page of popup recommendations is fetched: it picks one random item from the list
 * and hands it to onSuccess.
 */
package app.push

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse

import app.news.NewsSelector

class PopupRecommendNewsContinuation(val dataSource: SettingsStore, val callback: SingleCallback<News>) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(responseFetchNews: PageResponse<News>) {
        NewsSelector.getRandomNews(
            responseFetchNews.list, "retainNewsPush"
        )?.let {
            it.newsId
            callback.onSuccess(it)
        }
    }
}
