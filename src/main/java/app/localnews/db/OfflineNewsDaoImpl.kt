/*
 * Stores news ids in `offline_news` and reads the matching full `News` rows back through a join
 * with `news`.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.OfflineNews

/** The Room implementation of [OfflineNewsDao] over the `offline_news` table. */
class OfflineNewsDaoImpl(private val db: RoomDatabase) : OfflineNewsDao {
    /**
     * nullif turns an id of 0 into NULL, and a row that conflicts on a key replaces the old one.
     */
    private val insertionAdapter = db.insertionAdapter<OfflineNews>(
        "INSERT OR REPLACE INTO `offline_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))") { arrayOf(it.newsId, it.id) }

    override suspend fun insertAll(items: List<OfflineNews>) = db.insertAll(insertionAdapter, items)

    /**
     * The inner join drops ids with no `news` row, GROUP BY returns each news once, and higher
     * offline ids come first.
     */
    override suspend fun getAll(): List<News> =
        db.queryNews("SELECT news.* FROM offline_news AS baseNews INNER JOIN news ON baseNews.news_id = news.news_id GROUP BY news.news_id ORDER BY baseNews.id DESC")

    override suspend fun deleteByNewsId(newsId: Long) {
        db.write("DELETE FROM offline_news WHERE news_id = ?", newsId)
    }

    override suspend fun clearAll() {
        db.write("DELETE FROM offline_news")
    }
}
