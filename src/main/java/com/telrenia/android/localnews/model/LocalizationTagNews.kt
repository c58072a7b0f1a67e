/*
 * Room row that ties a cached news id to one tag id with a recommend flag; only the generated id
 * is the key, so several rows can share a news id.
 */
package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id cached under one local content tag. */
@Entity(tableName = "localization_tag_news")
data class LocalizationTagNews(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "tag_id") var tagId: String? = "",
    @ColumnInfo(name = "recommend") var recommend: Int = 0
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
