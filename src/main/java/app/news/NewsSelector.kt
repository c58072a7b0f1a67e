package app.news

import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import repository.newsdb.NewsRepository

/** Picks the news a retain push shows out of a recommended list. */
object NewsSelector {
    /** A random unblocked news of list, stored under type so the push can open it from the database. */
    suspend fun getRandomNews(list: List<News>?, type: String): News? {
        val news = list?.filter { !BlockHelper.isNewsBlocked(it) }?.randomOrNull() ?: return null
        news.type = type
        NewsRepository.instance.insertNews(news)
        return news
    }
}
