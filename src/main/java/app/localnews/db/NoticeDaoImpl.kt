/*
 * Writes `notice` rows through Room: a batch insert that replaces a row on key conflict, plus
 * single-row status, time and delete statements keyed by id. Every call suspends and runs its SQL
 * in its own transaction through the shared helpers.
 */
package app.localnews.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.telrenia.android.localnews.model.Notice

/** The Room implementation of [NoticeDao] over the `notice` table. */
class NoticeDaoImpl(private val db: RoomDatabase) : NoticeDao {
    private val insertionAdapter = object : EntityInsertionAdapter<Notice>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `notice` (`id`,`type`,`obj_type`,`news_id`,`comment_id`,`reply_id`,`is_open_notify`,`has_user_name`,`name_as_avatar`,`status`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Values bind by position, so this array must follow the column order of the query:
        // alreadyRead fills `status` and createTime fills `time`.
        override fun bind(statement: SupportSQLiteStatement, entity: Notice) = statement.bindAll(arrayOf(
            entity.id, entity.type, entity.objType, entity.newsId, entity.commentId, entity.replyId,
            entity.isOpenNotify, entity.hasUserName(), entity.nameAsAvatar, entity.alreadyRead, entity.createTime))
    }

    override suspend fun updateNoticeStatus(id: Long, newStatus: Int) {
        db.write("UPDATE notice SET status = ? WHERE id = ?", newStatus, id)
    }

    override suspend fun updateNoticeTime(id: Long, time: Long, newStatus: Int) {
        db.write("UPDATE notice SET time = ?, status = ? WHERE id = ?", time, newStatus, id)
    }

    override suspend fun insertNotices(notices: List<Notice>) = db.insertAll(insertionAdapter, notices)

    override suspend fun deleteNotice(id: Long) {
        db.write("DELETE FROM notice WHERE id = ?", id)
    }

    /**
     * Runs the same delete as deleteNotice, and an id with no row changes nothing.
     */
    override suspend fun deleteNoticeById(id: Long) = deleteNotice(id)
}
