/*
 * Declares suspend calls to bulk-insert FollowNews items and delete them by id or all at once.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.FollowNews

interface FollowNewsDao {
    suspend fun insertAll(items: List<FollowNews>)

    suspend fun deleteById(id: Int)

    suspend fun deleteAll()

    suspend fun clearAll()
}
