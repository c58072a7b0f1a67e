/*
 * Declares suspend calls to read all LocalPush items, insert them one at a time, and delete by id
 * or entirely.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.LocalPush

interface LocalPushDao {

    suspend fun queryAll(): List<LocalPush>

    suspend fun insert(item: LocalPush)

    suspend fun deleteAll()

    suspend fun deleteById(id: Long)

    suspend fun clearAll()
}
