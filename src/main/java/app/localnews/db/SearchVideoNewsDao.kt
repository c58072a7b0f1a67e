/*
 * Declares suspend calls to bulk-insert SearchVideoNews items and clear them all.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.SearchVideoNews

interface SearchVideoNewsDao {
    suspend fun insertAll(items: List<SearchVideoNews>)

    suspend fun clearAll()
}
