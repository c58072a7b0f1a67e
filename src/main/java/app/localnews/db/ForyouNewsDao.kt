/*
 * Declares suspend calls to bulk-insert ForyouNews items, read them by page, count them by time,
 * and delete all.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.ForyouNews

interface ForyouNewsDao {
    suspend fun insertAll(items: List<ForyouNews>)

    suspend fun queryPage(page: Int): List<ForyouNews>

    suspend fun deleteAll()

    suspend fun countByTime(time: Long): Long

    suspend fun clearAll()
}
