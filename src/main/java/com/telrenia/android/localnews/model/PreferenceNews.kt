/*
 * Room row linking a news id to one preferred category by its id and name.
 */
package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id cached for one preferred category. */
@Entity(tableName = "preference_news")
data class PreferenceNews(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "category_id") var categoryId: Int = 0,
    @ColumnInfo(name = "category_name") var categoryName: String = ""
) {
    /**
     * Outside the constructor, so data-class equality ignores it; left at 0, Room assigns it on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
