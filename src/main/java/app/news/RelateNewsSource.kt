package app.news

import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import repository.newsdb.NewsRepository

/** The related news a push shows: the first unblocked one of the list, stored under newsType and type. */
object RelateNewsSource {
    suspend fun fetch(list: List<News>?, newsType: String, type: String): News? {
        val news = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) } ?: return null
        news.newsType = newsType
        news.type = type
        NewsRepository.instance.insertNews(news)
        return news
    }
}
