/*
 * Loads a UGC news item into NoticeViewModel. When newsRepository already holds the item, it posts
 * that copy and returns. Otherwise it fetches the detail, and followState is true while the
 * request runs and false once it succeeds or fails. A fetched item is marked as a Post, saved, and
 * read back from the repository before posting. A failure or a missing news object posts null.
 */
package app.home.viewmodel

import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ObjTypeEnum
import java.util.concurrent.CancellationException
import request.ExceptionFilter
import request.RetryPolicy

suspend fun NoticeViewModel.getUgcFullContentNews(newsId: Long) {
    val cacheResult = newsRepository.getNewsById(newsId)
    if (cacheResult != null) {
        newsLiveData.postValue(cacheResult)
        return
    }
    followState.postValue(true)
    UserSingleton.collectFlow(UserSingleton.requestFlow {
        getUgcDetail(
            hashMapOf("news_id" to newsId.toString())
        )
    }, RetryPolicy(true, object : ExceptionFilter {
        override fun shouldIgnore(e: Throwable): Boolean {
            return e is CancellationException
        }
    }), {
        followState.postValue(false)
        newsLiveData.postValue(null)
    }) {
        followState.postValue(false)
        val news = it?.news
        if (news == null) {
            newsLiveData.postValue(null)
            return@collectFlow
        }
        news.objType = ObjTypeEnum.Post.type
        newsRepository.saveNews(news)
        // Reads the item back from the repository after saving, so the repository's copy is what
        // gets posted.
        val fullNews = newsRepository.getNewsById(news.newsId)
        newsLiveData.postValue(fullNews)
    }
}
