/*
 * Holds the ordered news ids of local_news. It inserts them, deletes or renumbers them, counts
 * linked stories newer than a time, and lists the ids in insertion order.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.LocalNews

/** The Room implementation of [LocalNewsDao] over the `local_news` table. */
class LocalNewsDaoImpl(private val db: RoomDatabase) : LocalNewsDao {
    private val insertionAdapter = db.insertionAdapter<LocalNews>(
        "INSERT OR REPLACE INTO `local_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))") { arrayOf(it.newsId, it.id) }

    override suspend fun insertAll(items: List<LocalNews>) = db.insertAll(insertionAdapter, items)

    override suspend fun clearAll() {
        // This only sets the table's AUTOINCREMENT counter back to 0. The rows are removed by
        // deleteAll.
        db.write("UPDATE sqlite_sequence SET seq = 0 WHERE name='local_news'")
    }

    override suspend fun deleteAll() {
        db.write("DELETE FROM local_news")
    }

    override suspend fun countByTime(time: Long): Long =
        db.queryRows("SELECT COUNT(*) FROM local_news INNER JOIN news ON local_news.news_id = news.news_id WHERE news.create_time > ?", time) {
            it.getLong(0)
        }.firstOrNull() ?: 0L

    override suspend fun queryNewsIds(): List<Long> =
        db.queryRows("SELECT news_id FROM local_news ORDER BY id ASC") { it.getLong(0) }
}
