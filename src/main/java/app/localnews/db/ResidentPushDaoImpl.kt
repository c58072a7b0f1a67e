/*
 * Saves one `resident_push` row per call, replacing on key conflict, and deletes rows by news id.
 */
package app.localnews.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.telrenia.android.localnews.model.ResidentPush

/** The Room implementation of [ResidentPushDao] over the `resident_push` table. */
class ResidentPushDaoImpl(private val db: RoomDatabase) : ResidentPushDao {
    private val insertionAdapter = object : EntityInsertionAdapter<ResidentPush>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `resident_push` (`news_id`,`push_shown`,`id`) VALUES (?,?,nullif(?, 0))"

        // The order matches news_id, push_shown and id in the query, where an id of 0 becomes
        // NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: ResidentPush) =
            statement.bindAll(arrayOf(entity.newsId, entity.pushShown, entity.id))
    }

    override suspend fun insert(item: ResidentPush) = db.insertAll(insertionAdapter, listOf(item))

    override suspend fun deleteById(cid: Long) {
        // cid is matched against news_id, so every row for that news is removed, not one row by
        // id.
        db.write("DELETE FROM resident_push WHERE news_id = ?", cid)
    }
}
