/*
 * Makes sure the news item behind a push exists in the local news store. FullContentNewsCoroutine
 * wraps the private fullContentNews as a suspend lambda that takes a CoroutineScope, so it can be
 * passed to a coroutine builder. It feeds the function the task's pushRepository. The news is
 * looked up by the push's newsId converted to Long. If absent, a News is built from the push
 * fields and inserted; otherwise the stored row is inserted again.
 */
package app.push.notify

import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.CoroutineScope
import repository.newsdb.NewsRepository

private suspend fun PushNotifyTask.fullContentNews(
    pushData: FcmPush,
    newsDao: NewsRepository
) {
    val newsId = pushData.newsId.toLong()
    run {
        var news = newsDao.queryNews(newsId)
        if (news == null) {
            // Not stored yet: build the news from the push itself
            news = News().apply {
                this.newsId = newsId
                this.title = pushData.title
                this.content = pushData.content
                this.orgImgUrl = pushData.imgUrl
                this.imgUrl = pushData.imgUrl
                this.mediaName = pushData.mediaName
                this.commentCount = pushData.commentCount
                this.readCount = pushData.readCountToInt
                this.likeCount = pushData.likeCountToInt
                // Rows created from a push here carry newsType "push".
                this.newsType = "push"
                this.objType = pushData.objTypeToInt
                this.userContentJson = pushData.userContentJson
                this.electionContentJson = pushData.electionContentJson
            }
            newsDao.insertNews(news)
        } else {
            news?.run {
                Integer(this.objType)
                // The existing row is passed back to insertNews as read, with no field changed.
                newsDao.insertNews(this)
            }
        }
    }
}

/** Stores the news of a shown push through [fullContentNews], in the coroutine it is launched in. */
class FullContentNewsCoroutine(
    private val pushData: FcmPush,
    private val task: PushNotifyTask
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task.fullContentNews(pushData, task.pushRepository)
}
