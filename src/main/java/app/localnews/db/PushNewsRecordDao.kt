/*
 * Counts push records per language and inserts or clears them. flush and clearCache are plain
 * calls, not suspend calls.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.PushNewsRecord

interface PushNewsRecordDao {
    suspend fun getPushNewsCount(language: String): Int

    suspend fun clearPushNewsRecords()

    suspend fun insertPushNewsRecord(record: PushNewsRecord)

    fun flush()

    fun clearCache()
}
