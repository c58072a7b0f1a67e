/*
 * Declares suspend calls to bulk-insert TopNews items and delete or clear them all.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.TopNews

interface TopNewsDao {
    suspend fun insertAll(list: List<TopNews>)

    suspend fun deleteAll()

    suspend fun clearAll()
}
