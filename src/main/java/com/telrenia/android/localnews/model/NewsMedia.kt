package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/** A news source (media) as the server sends it and the `news_media` table keeps it. */
@Entity(tableName = "news_media")
data class NewsMedia(
    @PrimaryKey @ColumnInfo(name = "media_id") var mediaId: Int = 0,
    @ColumnInfo(name = "name") var mediaName: String? = "",
    @ColumnInfo(name = "category_top_id") var categoryTopId: Int = 0,
    @ColumnInfo(name = "category_id") var categoryId: Int = 0,
    @ColumnInfo(name = "icon_url") var iconUrl: String? = "",
    @ColumnInfo(name = "home_url") var homeUrl: String? = "",
    @ColumnInfo(name = "about") var about: String? = "",
    @ColumnInfo(name = "contact") var contact: String? = "",
    @ColumnInfo(name = "order_num") var orderNum: Int = 0,
    @ColumnInfo(name = "recommend") var recommend: Int = 0,
    @ColumnInfo(name = "recommend_order_num") var recommendOrderNum: Int = 0,
    @ColumnInfo(name = "show_flag") var showFlag: Int = 0,
    @ColumnInfo(name = "follow") var follow: Int = 0,
    @ColumnInfo(name = "locale") var locale: String? = "",
    @ColumnInfo(name = "insert_time") var insertTime: String? = "",
    @ColumnInfo(name = "area1") var country: String? = "",
    @ColumnInfo(name = "area2") var province: String? = "",
    @ColumnInfo(name = "area3") var city: String? = "",
    @ColumnInfo(name = "category_recommend") var categoryRecommend: Int = 0,
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "sequence") var sequence: Int = 0,
    @ColumnInfo(name = "language") var language: String? = "",
    @ColumnInfo(name = "media_type") var mediaType: Int = 0,
) : Serializable {
    /** The last media of a discovery group draws no divider under it. */
    @Ignore var hideLine: Boolean = false
}
