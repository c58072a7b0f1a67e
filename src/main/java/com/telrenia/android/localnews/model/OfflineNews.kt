/*
 * Room row keeping one news id for offline reading.
 */
package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id kept for offline reading. */
@Entity(tableName = "offline_news")
data class OfflineNews(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L
) {
    /**
     * Outside the constructor, so data-class equality ignores it; left at 0, Room assigns it on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
