package filter

import app.support.BlockHelper
import com.telrenia.android.localnews.model.News

object NewsFilter {
    /** The news that are not blocked and whose title holds the keyword. */
    fun filter(list: List<News>, keyword: String): List<News> =
        list.filter { !BlockHelper.isNewsBlocked(it) && it.title.orEmpty().contains(keyword, ignoreCase = true) }

    fun isBlocked(news: News): Boolean = BlockHelper.isNewsBlocked(news)
}
