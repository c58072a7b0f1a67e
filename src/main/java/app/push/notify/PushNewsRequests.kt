package app.push.notify

import app.news.NewsSelector
import app.push.CancelledErrorFilter
import app.push.FailureCallbackHandler
import app.push.NewsIdRequestBuilder
import app.push.RelateNewsContinuation
import app.push.SingleCallback
import com.telrenia.android.localnews.model.News
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository
import request.RetryPolicy

/** The news related to newsId, one of them handed to callback (see RelateNewsContinuation). */
suspend fun NewsRepository.loadRelatedNews(callback: SingleCallback<News>, newsId: Long?) {
    val helper = UserSingleton.requester
    helper.collectFlow(
        helper.requestFlow(block = NewsIdRequestBuilder(newsId)),
        RetryPolicy(true, CancelledErrorFilter()),
        FailureCallbackHandler(callback),
        RelateNewsContinuation(callback),
    )
}

/** One of the current hot news, handed to callback; onFailure when none came. */
suspend fun NewsRepository.loadHotTopNews(callback: SingleCallback<News>) {
    val list = UserSingleton.request { getHotNews(hashMapOf<String, Any>("token" to "", "scene" to 0)) }.data?.data?.list
    val news = NewsSelector.getRandomNews(list, "retainHotTopNews")
    if (news == null) callback.onFailure() else callback.onSuccess(news)
}
