package com.telrenia.android.localnews.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import java.io.Serializable

/** How a push of one type is shown (sound, vibration, screen states, expiry), per language. */
@Entity(tableName = "push_config", primaryKeys = ["push_type", "language"])
data class PushConfig(
    @ColumnInfo(name = "push_type") var pushType: Int = 0,
    @ColumnInfo(name = "language") var language: String = "",
    @ColumnInfo(name = "screen_status") var screenStatus: Int = 0,
    @ColumnInfo(name = "need_sound") var needSound: Int = 0,
    @ColumnInfo(name = "need_vibrate") var needVibrate: Int = 0,
    @ColumnInfo(name = "light_screen") var lightScreen: Int = 0,
    @ColumnInfo(name = "pre_load_ads") var preLoadAds: Int = 0,
    @ColumnInfo(name = "use_ac") var useAc: Int = 0,
    @ColumnInfo(name = "show_expire") var showExpire: Int = 0,
    @ColumnInfo(name = "first_day_show") var firstDayShow: Int = 0,
    @ColumnInfo(name = "end_time") var endTime: Long = 0L,
    @ColumnInfo(name = "mask_return_key") var maskReturnKey: Int = 0,
    @ColumnInfo(name = "close_pop_window") var closePopWindow: Int = 0,
    @ColumnInfo(name = "langscape_display") var langscapeDisplay: Int = 0,
    @ColumnInfo(name = "reception_display") var receptionDisplay: Int = 0
) : Serializable {
    /** Start of the daily show window, seconds since midnight; sent with the push, not stored. */
    @Ignore
    var startTime: Long = 0L

    /** A notification channel the server names for this push; used when the app has created it. */
    @Ignore
    var channelId: String? = null
}
