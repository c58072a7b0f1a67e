package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id cached in one tab (type) of a media home page. */
@Entity(tableName = "media_news_v2")
data class MediaNewsV2(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "media_id") var mediaId: Int = 0,
    @ColumnInfo(name = "type") var type: Int = 0
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
