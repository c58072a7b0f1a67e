/*
 * Records news ids with a type in `relate_news` and reads the joined `News` rows for each type.
 * deleteAll and clearAll each do half of a reset.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RelateNews

/** The Room implementation of [RelateNewsDao] over the `relate_news` table. */
class RelateNewsDaoImpl(private val db: RoomDatabase) : RelateNewsDao {
    private val insertionAdapter = db.insertionAdapter<RelateNews>(
        "INSERT OR REPLACE INTO `relate_news` (`news_id`,`type`,`id`) VALUES (?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.type, it.id)
    }

    override suspend fun insertAll(items: List<RelateNews>) = db.insertAll(insertionAdapter, items)

    /**
     * Only news with duplicate_show = 0 are returned, each once, in ascending relate_news id.
     */
    override suspend fun queryByType(type: String): List<News> =
        db.queryNews("SELECT news.* FROM (SELECT * FROM relate_news WHERE type = ?) AS baseNews INNER JOIN news ON baseNews.news_id = news.news_id AND news.duplicate_show = 0 GROUP BY news.news_id ORDER BY baseNews.id ASC", type)

    override suspend fun deleteAll() {
        db.write("DELETE FROM relate_news")
    }

    /**
     * Zeroes the AUTOINCREMENT counter for relate_news only and leaves the rows in place, so
     * deleteAll must also run for ids to start over.
     */
    override suspend fun clearAll() {
        db.write("UPDATE sqlite_sequence SET seq = 0 WHERE name='relate_news'")
    }
}
