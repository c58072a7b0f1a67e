/*
 * Declares suspend calls to bulk-insert HeadlinesNews items, read one page or every item, and
 * delete all of them.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.HeadlinesNews

interface HeadlinesNewsDao {
    suspend fun insertAll(items: List<HeadlinesNews>)

    suspend fun queryPage(page: Int): List<HeadlinesNews>

    suspend fun queryAll(): List<HeadlinesNews>

    suspend fun deleteAll()

    suspend fun clearAll()
}
