package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news whose reading was already reported to the server. */
@Entity(tableName = "reading_reports")
data class ReadingReports(
    @PrimaryKey @ColumnInfo(name = "news_id") var newsId: Long = 0L
)
