/*
 * Writes and deletes rows of detail_news_req_record through helpers on the RoomDatabase, with one
 * shared insert statement that replaces rows on key conflict.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.DetailNewsReqRecord

/** The Room implementation of [DetailNewsReqRecordDao] over the `detail_news_req_record` table. */
class DetailNewsReqRecordDaoImpl(private val db: RoomDatabase) : DetailNewsReqRecordDao {
    /**
     * The nullif sends an id of 0 as NULL, so a new record gets its key from SQLite instead of
     * replacing the row with id 0.
     */
    private val insertionAdapter = db.insertionAdapter<DetailNewsReqRecord>(
        "INSERT OR REPLACE INTO `detail_news_req_record` (`news_id`,`detail_news_id`,`type`,`id`) VALUES (?,?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.detailNewsId, it.type, it.id)
    }

    override suspend fun insertDetailNewsReqRecords(records: List<DetailNewsReqRecord>) = db.insertAll(insertionAdapter, records)

    override suspend fun insertDetailNewsRecord(type: Long, ts: Long, po: String): Long =
        db.insertOne(insertionAdapter, DetailNewsReqRecord(type, ts, po))

    override suspend fun deleteDetailNewsReq(type: Long, po: String) {
        db.write("DELETE FROM detail_news_req_record WHERE detail_news_id = ? AND type = ?", type, po)
    }
}
