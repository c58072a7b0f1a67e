package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** A notice (reply, like, system message) as the server sends it and the `notice` table keeps it. */
@Entity(tableName = "notice")
data class Notice(
    @PrimaryKey @ColumnInfo(name = "id") var id: Long = 0L,
    @ColumnInfo(name = "type") var type: Int = 0,
    @ColumnInfo(name = "obj_type") var objType: Int = 0,
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "comment_id") var commentId: Long = 0L,
    @ColumnInfo(name = "reply_id") var replyId: Long = 0L,
    @ColumnInfo(name = "is_open_notify") var isOpenNotify: Boolean = false,
    @ColumnInfo(name = "has_user_name") var hasUserName: Boolean = false,
    @ColumnInfo(name = "name_as_avatar") var nameAsAvatar: String? = "",
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "time") var time: Long = 0L
) : Serializable {
    fun alreadyRead(): Boolean = status == 1

    fun markRead() {
        status = 1
    }
}
