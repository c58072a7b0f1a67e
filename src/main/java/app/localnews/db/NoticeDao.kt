/*
 * Suspend contract to insert Notice batches, update a notice's status or its time with status, and
 * delete by Long id.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.Notice

interface NoticeDao {
    suspend fun updateNoticeStatus(id: Long, newStatus: Int)

    suspend fun updateNoticeTime(id: Long, time: Long, newStatus: Int)

    suspend fun insertNotices(notices: List<Notice>)

    suspend fun deleteNotice(id: Long)

    suspend fun deleteNoticeById(id: Long)
}
