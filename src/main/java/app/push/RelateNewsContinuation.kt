/*
 * Runs after a related-news page is fetched: it passes the list with two fixed tags to the source
 * and delivers the chosen item.
 */
package app.push

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse

import app.news.RelateNewsSource

class RelateNewsContinuation(val callback: SingleCallback<News>) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(responseFetchNews: PageResponse<News>) {
        RelateNewsSource.fetch(
            responseFetchNews.list, "relateNews", "relate_news"
        )?.let {
            it.newsId
            callback.onSuccess(it)
        }
    }
}
