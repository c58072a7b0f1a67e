/*
 * Suspend contract over stored FcmPush entries: read all or by type, insert one, delete by name or
 * by String id, or remove all.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.FcmPush

interface FcmPushDao {
    suspend fun getAllFcmPush(): List<FcmPush>

    suspend fun getFcmPushByType(type: Int): List<FcmPush>

    suspend fun insertFcmPush(fcmPush: FcmPush)

    suspend fun deleteFcmPush(name: String)

    suspend fun deleteFcmPushById(id: String)

    suspend fun clearFcmPush()

    suspend fun deleteAllFcmPush()
}
