package com.telrenia.android.localnews.model.election

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** An election schedule item; a subscribed one is kept with its system calendar event id. */
@Entity(tableName = "election_schedule")
data class ElectionSchedule(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "special_id") var specialId: String? = "",
    @ColumnInfo(name = "subscription") var subscription: Boolean = false,
    @ColumnInfo(name = "subscription_type") var subscriptionType: Int = 0,
    @ColumnInfo(name = "system_calendar_id") var systemCalendarId: Long = -1L,
    @ColumnInfo(name = "insert_time") var insertTime: Long = 0L
) : Serializable
