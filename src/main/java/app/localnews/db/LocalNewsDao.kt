package app.localnews.db

import com.telrenia.android.localnews.model.LocalNews

interface LocalNewsDao {
    suspend fun insertAll(items: List<LocalNews>)

    suspend fun clearAll()

    suspend fun deleteAll()

    /**
     * Same countByTime shape as ForyouNewsDao: Long time in, Long count out.
     */
    suspend fun countByTime(time: Long): Long

    /** The news ids of the local feed, in feed order. */
    suspend fun queryNewsIds(): List<Long>
}
