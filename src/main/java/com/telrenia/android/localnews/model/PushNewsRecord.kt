/*
 * Room row for a pushed news as it was shown, holding its display fields, like and read counts
 * kept as strings, and userContentJson and electionContentJson as raw text.
 */
package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A pushed news as it was shown, for the push history list and its badge. */
@Entity(tableName = "push_news_record")
data class PushNewsRecord(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "title") var title: String = "",
    @ColumnInfo(name = "content") var content: String = "",
    @ColumnInfo(name = "img_url") var imgUrl: String? = "",
    @ColumnInfo(name = "comment_count") var commentCount: Int = 0,
    @ColumnInfo(name = "news_type") var newsType: String? = "",
    @ColumnInfo(name = "type") var type: String? = "",
    @ColumnInfo(name = "push_show_time") var pushShowTime: Long = 0L,
    @ColumnInfo(name = "badge_shown") var badgeShown: Int = 0,
    @ColumnInfo(name = "obj_type") var objType: Int = 0,
    @ColumnInfo(name = "media_name") var mediaName: String? = "",
    @ColumnInfo(name = "like_count") var likeCount: String? = "",
    @ColumnInfo(name = "read_count") var readCount: String? = "",
    @ColumnInfo(name = "user_content") var userContentJson: String? = "",
    @ColumnInfo(name = "election_content") var electionContentJson: String? = "",
) {
    /**
     * Declared in the body, so copy, equals and hashCode ignore it. Left at 0, Room assigns a new
     * id on insert, and nothing in this entity stops the same newsId from being stored in two
     * rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
