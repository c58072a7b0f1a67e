/*
 * Stores foryou_news links from news ids to a group number, reads one group in insertion order,
 * and counts linked stories created after a given time.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.ForyouNews

/** The Room implementation of [ForyouNewsDao] over the `foryou_news` table. */
class ForyouNewsDaoImpl(private val db: RoomDatabase) : ForyouNewsDao {
    private val insertionAdapter = db.insertionAdapter<ForyouNews>(
        "INSERT OR REPLACE INTO `foryou_news` (`news_id`,`group`,`id`) VALUES (?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.group, it.id)
    }

    override suspend fun insertAll(items: List<ForyouNews>) = db.insertAll(insertionAdapter, items)

    /**
     * The page argument is matched against the group column. It is not an offset, so each page is
     * a whole stored group.
     */
    override suspend fun queryPage(page: Int): List<ForyouNews> =
        db.queryRows("SELECT * FROM foryou_news WHERE `group` = ? ORDER BY id ASC", page) {
            // The id is not a constructor parameter, so it is set after the object is built.
            ForyouNews(it.long("news_id"), it.int("group")).apply { id = it.long("id") }
        }

    override suspend fun deleteAll() {
        db.write("DELETE FROM foryou_news")
    }

    /**
     * The join counts only links whose story exists in news. An empty result falls back to 0.
     */
    override suspend fun countByTime(time: Long): Long =
        db.queryRows("SELECT COUNT(*) FROM foryou_news INNER JOIN news ON foryou_news.news_id = news.news_id WHERE news.create_time > ?", time) {
            it.getLong(0)
        }.firstOrNull() ?: 0L

    override suspend fun clearAll() {
        // This resets the id counter only, and the rows are removed by deleteAll.
        db.write("UPDATE sqlite_sequence SET seq = 0 WHERE name='foryou_news'")
    }
}
