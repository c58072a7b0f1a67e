/*
 * Declares suspend calls to bulk-insert SearchNews items and clear them all.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.SearchNews

interface SearchNewsDao {
    suspend fun insertAll(items: List<SearchNews>)

    suspend fun clearAll()
}
