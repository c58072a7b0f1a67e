/*
 * Adds news ids with their search key to `search_video_news` in batches, and clears the table.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.SearchVideoNews

/** The Room implementation of [SearchVideoNewsDao] over the `search_video_news` table. */
class SearchVideoNewsDaoImpl(private val db: RoomDatabase) : SearchVideoNewsDao {
    /**
     * OR IGNORE keeps the existing row on a key conflict and skips the new one, unlike the
     * replacing inserts used for the other tables.
     */
    private val insertionAdapter = db.insertionAdapter<SearchVideoNews>(
        "INSERT OR IGNORE INTO `search_video_news` (`news_id`,`search_key`,`id`) VALUES (?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.searchKey, it.id)
    }

    override suspend fun insertAll(items: List<SearchVideoNews>) = db.insertAll(insertionAdapter, items)

    override suspend fun clearAll() {
        db.write("DELETE FROM search_video_news")
    }
}
