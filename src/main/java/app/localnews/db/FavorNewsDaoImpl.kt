/*
 * Links news ids to a type in favor_news and reads the linked stories from news in insertion
 * order.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.FavorNews
import com.telrenia.android.localnews.model.News

/** The Room implementation of [FavorNewsDao] over the `favor_news` table. */
class FavorNewsDaoImpl(private val db: RoomDatabase) : FavorNewsDao {
    private val insertionAdapter = db.insertionAdapter<FavorNews>(
        "INSERT OR REPLACE INTO `favor_news` (`news_id`,`type`,`id`) VALUES (?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.type, it.id)
    }

    override suspend fun insertFavorNews(newsList: List<FavorNews>) = db.insertAll(insertionAdapter, newsList)

    /**
     * Unlike the election query, this one does not filter on duplicate_show, so every linked story
     * is returned once each.
     */
    override suspend fun getFavorNews(type: Int): List<News> =
        db.queryNews("SELECT news.* FROM (SELECT * FROM favor_news WHERE type = ?) AS baseNews INNER JOIN news ON baseNews.news_id = news.news_id GROUP BY news.news_id ORDER BY baseNews.id ASC", type)

    override suspend fun deleteFavorNews(id: Int) {
        // The delete matches news_id and takes no type, so it removes the story's link under every
        // type.
        db.write("DELETE FROM favor_news WHERE news_id = ?", id)
    }

    override suspend fun deleteAllFavorNews() {
        db.write("DELETE FROM favor_news")
    }
}
