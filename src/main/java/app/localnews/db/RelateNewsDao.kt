/*
 * Declares suspend calls to bulk-insert RelateNews items, read them back as News filtered by a
 * type string, and delete all.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RelateNews

interface RelateNewsDao {
    suspend fun insertAll(items: List<RelateNews>)

    suspend fun queryByType(type: String): List<News>

    suspend fun deleteAll()

    suspend fun clearAll()
}
