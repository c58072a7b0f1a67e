package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/** What the user did to one comment or reply: hidden (show = 0) and liked. */
@Entity(tableName = "comment_record", primaryKeys = ["recommend_id", "reply_id"])
data class CommentRecord(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "recommend_id") var recommendId: Long = 0L,
    @ColumnInfo(name = "reply_id") var replyId: Long = 0L,
    @ColumnInfo(name = "show") var show: Int = 1,
    @ColumnInfo(name = "like") var like: Int = 0
) {
    val isHide: Boolean get() = show == 0
    val isLike: Boolean get() = like == 1
}
