package app.push

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse

import app.news.NewsSelector

class PopupRecommendNewsContinuation(val dataSource: PushDataSource, val callback: SingleCallback<News>) {
    suspend operator fun invoke(responseFetchNews: PageResponse){
        // A null pick from the selector calls neither onSuccess nor onFailure on the callback.
        NewsSelector.getRandomNews(
            responseFetchNews.list, "retainNewsPush"
        )?.let {
            it.newsId
            callback.onSuccess(it)
        }
    }
}
