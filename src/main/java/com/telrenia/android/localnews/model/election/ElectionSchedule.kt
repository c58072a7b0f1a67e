package com.telrenia.android.localnews.model.election

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A date of the election calendar; startTime is in seconds. Subscribed ones are kept with their calendar event id. */
@Entity(tableName = "election_schedule")
data class ElectionSchedule(
    @PrimaryKey var id: Int = 0,
    var specialId: String? = "",
    var title: String? = "",
    var desc: String? = "",
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var insertTime: Long = 0L,
    var subscription: Boolean = false,
    var subscriptionType: Int = 0,
    var systemCalendarId: Long = -1L,
) {
    val isSubscription: Boolean get() = subscription
    val isProcess: Boolean get() = System.currentTimeMillis() / 1000 in startTime..maxOf(startTime, endTime)
    val isFuture: Boolean get() = System.currentTimeMillis() / 1000 < startTime

    /** Day of the month of startTime, as shown on the calendar card. */
    val scheduleDay: String
        get() = java.util.Calendar.getInstance().apply { timeInMillis = startTime * 1000L }
            .get(java.util.Calendar.DAY_OF_MONTH).toString()

    fun getContentSame(other: ElectionSchedule): Boolean =
        title == other.title && desc == other.desc && startTime == other.startTime && subscription == other.subscription
}
