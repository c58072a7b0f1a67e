/*
 * Marks an election schedule as subscribed, saves it and announces the change. subscribe sets the
 * subscription fields before the DAO insert so the stored row carries them, including the calendar
 * event id that CalendarUtils.hasSubscribeElectionSchedule reads. It then posts
 * ElectionSubscriptionEvent with the schedule id.
 */
package app.support

import com.telrenia.android.localnews.core.eventbus.ElectionSubscriptionEvent
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.core.eventbus.EventBusHolder

class ElectionSubscribeCoroutine(
    private val schedule: ElectionSchedule,
    private val calendarId: Long
) {
    suspend fun subscribe() {

        schedule.subscription = true
        schedule.insertTime = System.currentTimeMillis()
        schedule.subscriptionType = 1
        schedule.systemCalendarId = calendarId

        CalendarUtils.db.electionScheduleDao().insertElectionSchedule(schedule)
        EventBusHolder.instance.get()
            ?.postEvent(
                false,
                ElectionSubscriptionEvent::class.java.name,
                ElectionSubscriptionEvent(schedule.id, true)
            )
    }
}
