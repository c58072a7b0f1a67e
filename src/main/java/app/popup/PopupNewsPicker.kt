package app.popup

import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import repository.newsdb.NewsRepository

/** Picks the popup news of a recommendation page, as the feed tabs do for theirs. */
object PopupNewsPicker {
    /**
     * The first item that is not blocked and has a cover, stored as a popup recommendation; null
     * when there is none. area names the page asking.
     */
    suspend fun pickNews(list: List<News>?, area: String): News? {
        val news = list?.firstOrNull { !BlockHelper.isNewsBlocked(it) && it.hasCover() } ?: return null
        news.resetNewsId()
        news.newsType = news.mediaId.toString()
        news.type = "pop_recommend"
        NewsRepository().insertNews(news)
        return news
    }
}
