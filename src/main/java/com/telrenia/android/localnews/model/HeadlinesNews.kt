package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id cached in the headlines feed, in feed order. */
@Entity(tableName = "headlines_news")
data class HeadlinesNews(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
