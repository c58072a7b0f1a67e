/*
 * Room row linking a news id and its link URL to the search key that found it.
 */
package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news id found for one search key. */
@Entity(tableName = "search_news")
data class SearchNews(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "search_key") var searchKey: String? = "",
    @ColumnInfo(name = "link_url") var linkUrl: String? = ""
) {
    /**
     * Left at 0, Room generates it on insert; data-class equality ignores it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
