/*
 * Room entity that keeps one FCM push under its push_id key until it is shown, with the
 * data-payload values stored as the strings they arrive in. Typed views are worked out on read:
 * config and newsList are parsed from JSON with Gson, and the count and type strings are parsed to
 * Int. Each derived property does its work again on every access and gives null or 0 instead of
 * throwing, so callers keep the result rather than reading it repeatedly.
 */
package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A push received from FCM and kept until it is shown. The data fields come as strings; config
 * and newsList are JSON text.
 */
@Entity(tableName = "fcm_push")
data class FcmPush(
    @PrimaryKey @ColumnInfo(name = "push_id") var pushId: String = "",
    @ColumnInfo(name = "notice_type") var noticeType: String = "",
    @ColumnInfo(name = "news_id") var newsId: String = "0",
    @ColumnInfo(name = "title") var title: String = "",
    @ColumnInfo(name = "content") var content: String = "",
    @ColumnInfo(name = "img_url") var imgUrl: String = "",
    @ColumnInfo(name = "media_id") var mediaId: String = "",
    @ColumnInfo(name = "media_name") var mediaName: String = "",
    @ColumnInfo(name = "news_type") var newsType: String = "",
    @ColumnInfo(name = "comment_count") var commentCount: Int = 0,
    @ColumnInfo(name = "like_count") var likeCount: String = "",
    @ColumnInfo(name = "read_count") var readCount: String = "",
    @ColumnInfo(name = "obj_type") var objType: String = "",
    @ColumnInfo(name = "user_content") var userContentJson: String = "",
    @ColumnInfo(name = "election_content") var electionContentJson: String = "",
    @ColumnInfo(name = "res_id") var resId: Int = 0,
    @ColumnInfo(name = "group") var group: String = "0",
    @ColumnInfo(name = "day_time") var dayTime: Long = 0L,
    @ColumnInfo(name = "jump_pape") var jumpPape: String = "",
    @ColumnInfo(name = "data_id") var dataId: String = "",
    @ColumnInfo(name = "timestamp") var timestamp: Long = 0L,
    @ColumnInfo(name = "config") var config: String = "",
    @ColumnInfo(name = "news_list") var newsList: String = "",
    @ColumnInfo(name = "screen_status") var screenStatus: Int = 0,
    @ColumnInfo(name = "show_expire") var showExpire: Int = 0,
    @ColumnInfo(name = "news_event") var newsEvent: String = "0",
    @ColumnInfo(name = "recommend_type") var recommendType: String = "0",
    @ColumnInfo(name = "state_name") var stateName: String = "",
    @ColumnInfo(name = "city_name") var cityName: String = "",
    @ColumnInfo(name = "iso") var iso: String = ""
) {
    // Empty or malformed config text gives null, because runCatching swallows the Gson error.
    val pushConfigFromJson: PushConfig?
        get() = runCatching { Gson().fromJson(config, PushConfig::class.java) }.getOrNull()

    val newsListFromJson: List<News>?
        get() = runCatching {
            // The TypeToken subclass keeps the List<News> element type at run time, so Gson builds
            // News objects rather than maps.
            Gson().fromJson<List<News>>(newsList, object : TypeToken<List<News>>() {}.type)
        }.getOrNull()

    // Non-numeric text falls back to 0: "37" gives 37, and "" gives 0.
    val likeCountToInt: Int get() = likeCount.toIntOrNull() ?: 0
    val readCountToInt: Int get() = readCount.toIntOrNull() ?: 0
    // Gives an Int that can be compared with News.objType; text that is not a number reads as 0.
    val objTypeToInt: Int get() = objType.toIntOrNull() ?: 0
}
