package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news already offered while reading detail news (detailNewsId) of one list (type). */
@Entity(tableName = "detail_news_req_record")
data class DetailNewsReqRecord(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "detail_news_id") var detailNewsId: Long = 0L,
    @ColumnInfo(name = "type") var type: String = ""
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
