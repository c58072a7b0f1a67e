package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id cached in the feed of one city. */
@Entity(tableName = "city_news")
data class CityNews(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "city_name") var cityName: String? = ""
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
