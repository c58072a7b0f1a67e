/*
 * Declares suspending calls that add, list, remove by news id and clear offline news entries.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.OfflineNews

interface OfflineNewsDao {
    suspend fun insertAll(items: List<OfflineNews>)

    suspend fun getAll(): List<News>

    suspend fun deleteByNewsId(newsId: Long)

    suspend fun clearAll()
}
