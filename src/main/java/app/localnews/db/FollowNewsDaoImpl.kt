/*
 * Stores links from news ids to media ids in follow_news. It can delete the links for one media or
 * all of them, and it can reset the table's id counter.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.FollowNews

/** The Room implementation of [FollowNewsDao] over the `follow_news` table. */
class FollowNewsDaoImpl(private val db: RoomDatabase) : FollowNewsDao {
    private val insertionAdapter = db.insertionAdapter<FollowNews>(
        "INSERT OR REPLACE INTO `follow_news` (`news_id`,`media_id`,`id`) VALUES (?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.mediaId, it.id)
    }

    override suspend fun insertAll(items: List<FollowNews>) = db.insertAll(insertionAdapter, items)

    override suspend fun deleteById(id: Int) {
        // The id is matched against media_id, so this removes every followed story from that
        // media.
        db.write("DELETE FROM follow_news WHERE media_id = ?", id)
    }

    override suspend fun deleteAll() {
        db.write("DELETE FROM follow_news")
    }

    override suspend fun clearAll() {
        // This only sets the AUTOINCREMENT counter back to 0 and deletes no rows. Run after
        // deleteAll, it makes the next insert get id 1 again.
        db.write("UPDATE sqlite_sequence SET seq = 0 WHERE name='follow_news'")
    }
}
