/*
 * Stores detail-news request records in batches or one from type, ts and po, and deletes by type
 * and po.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.DetailNewsReqRecord

interface DetailNewsReqRecordDao {
    suspend fun insertDetailNewsReqRecords(records: List<DetailNewsReqRecord>)

    suspend fun insertDetailNewsRecord(type: Long, ts: Long, po: String): Long

    suspend fun deleteDetailNewsReq(type: Long, po: String)
}
