/*
 * Keeps an ordered list of news ids in headlines_news, read either whole or in fixed pages of 20
 * by insertion order.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.HeadlinesNews

/** The Room implementation of [HeadlinesNewsDao] over the `headlines_news` table. */
class HeadlinesNewsDaoImpl(private val db: RoomDatabase) : HeadlinesNewsDao {
    private val insertionAdapter = db.insertionAdapter<HeadlinesNews>(
        "INSERT OR REPLACE INTO `headlines_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))") { arrayOf(it.newsId, it.id) }

    /**
     * The id is set after construction because HeadlinesNews takes only the news id.
     */
    private fun row(c: android.database.Cursor) = HeadlinesNews(c.long("news_id")).apply { id = c.long("id") }

    override suspend fun insertAll(items: List<HeadlinesNews>) = db.insertAll(insertionAdapter, items)

    override suspend fun queryPage(page: Int): List<HeadlinesNews> =
        db.queryRows("SELECT * FROM headlines_news ORDER BY id ASC LIMIT 20 OFFSET ?", page * 20, row = ::row)

    override suspend fun queryAll(): List<HeadlinesNews> =
        db.queryRows("SELECT * FROM headlines_news ORDER BY id ASC", row = ::row)

    override suspend fun deleteAll() {
        db.write("DELETE FROM headlines_news")
    }

    override suspend fun clearAll() {
        // The counter reset leaves the rows in place, so on its own it does not empty the table.
        db.write("UPDATE sqlite_sequence SET seq = 0 WHERE name='headlines_news'")
    }
}
