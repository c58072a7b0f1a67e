package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id queued for a local (scheduled) push. */
@Entity(tableName = "local_push")
data class LocalPush(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "push_type") var pushType: Int = 0,
    @ColumnInfo(name = "push_shown") var pushShown: Int = 0
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
