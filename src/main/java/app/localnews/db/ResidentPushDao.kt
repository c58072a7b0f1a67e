/*
 * Declares suspend calls to insert one ResidentPush and delete one by cid.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.ResidentPush

interface ResidentPushDao {
    suspend fun insert(item: ResidentPush)

    suspend fun deleteById(cid: Long)
}
