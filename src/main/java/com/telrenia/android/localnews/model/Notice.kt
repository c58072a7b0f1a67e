package com.telrenia.android.localnews.model

import android.content.Context
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.support.formatTime

/** A reply, comment or like notice for the user (type 2 reply, 3 comment like, 4 comment on a post, 5 post like; NoticeAdapter words each). */
@Entity(tableName = "notice")
data class Notice(
    @PrimaryKey var id: Long = 0L,
    var type: Int = 0,
    var noticeType: String? = "",
    var newsId: Long = 0L,
    var objType: Int = 0,
    var commentId: Long = 0L,
    var replyId: Long = 0L,
    var fromUserId: Long = 0L,
    var fromUserName: String? = "",
    var fromUserHeaderUrl: String = "",
    var content: String? = "",
    var newsTitle: String? = "",
    var newsImg: String? = "",
    var createTime: Long = 0L,
    var alreadyRead: Int = 0,
    var isOpenNotify: Boolean = true,
) {
    /** 1 while notices of this thread are on. */
    val noticeFlag: Int get() = if (isOpenNotify) 1 else 0

    val nameAsAvatar: String get() = fromUserName?.trim()?.firstOrNull()?.toString() ?: "U"

    fun alreadyRead(): Boolean = alreadyRead == 1
    fun markRead() { alreadyRead = 1 }
    fun hasUserName(): Boolean = !fromUserName.isNullOrBlank()
    fun changeOpenNotify() { isOpenNotify = !isOpenNotify }

    fun getCreateTime(context: Context): String = formatTime(context, createTime)
}
