/*
 * Adds repeating events to the device calendar and checks whether an event added earlier still
 * exists. The two add methods build a window from 08:00 to 23:59:59.999 today and pass it to
 * addEventWithPermission. That method requests both calendar permissions, picks a calendar,
 * inserts the event and a 10-minute alert, then hands the new event id to a callback, which stores
 * it in MMKV and posts a subscription event. The has-methods read those stored ids, or an election
 * row's systemCalendarId, and ask the calendar provider for a matching event that is not deleted.
 * When exactly one of the two permissions is held, control goes through CalendarPermissionDialog
 * and comes back to the insert path when the dialog is dismissed.
 */
package app.support

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import androidx.fragment.app.FragmentActivity
import app.base.Dismissible
import ui.dialog.CalendarPermissionDialog
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.GoogleTrendsSubscriptionEvent
import com.telrenia.android.localnews.core.eventbus.HistoryTodaySubscriptionEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.tencent.mmkv.MMKV
import compat.PermissionChecker
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import permission.PermissionCallback
import permission.PermissionRequest
import java.util.Calendar
import java.util.TimeZone

object CalendarUtils {
    /**
     * The database opens on the first access to db, not when the object loads;
     * hasSubscribeElectionSchedule and ElectionSubscribeCoroutine read it through db.
     */
    private val dbLazy = lazy { NewsDb.getInstance(NewsApplication.helper.application) }
    val db by dbLazy

    /**
     * If the stored event is still in the calendar, only a toast is shown. Otherwise a daily event
     * titled as the app name in 【】 followed by the trends title is created, and its id is saved
     * under calendar_event_id_google_trends, the key hasGoogleTrendsEvent reads back.
     */
    fun addGoogleTrendsEvent(activity: FragmentActivity) {
        if (CalendarUtils.hasGoogleTrendsEvent()) {
            showMessageResource(R.string.App_Calendar_SureToast)
        } else {
            // The window is today in the default time zone, for example 08:00:00.000 to
            // 23:59:59.999, a span of 57,599,999 ms. The same Calendar instance is reused, so only
            // the time fields change and the date stays today.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 8)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val beginTime = calendar.timeInMillis
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            val endTime = calendar.timeInMillis
            CalendarUtils.addEventWithPermission(
                activity,
                StringBuilder().append('【').append(activity.getString(R.string.App_Name)).append('】').append(
                    activity.getString(
                        R.string.App_Calendar_GoogleTrendTitle
                    )
                ).toString(),
                beginTime,
                endTime,
                true,
                {
                    // A failed MMKV write is swallowed, so the subscription event is still posted
                    // even though hasGoogleTrendsEvent will not find the id later.
                    try {
                        MMKV.defaultMMKV().encode("calendar_event_id_google_trends", it)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // No event is posted when the holder currently returns no bus.
                    EventBusHolder.instance.get()
                        ?.postEvent(
                            false,
                            GoogleTrendsSubscriptionEvent::class.java.name,
                            GoogleTrendsSubscriptionEvent(true)
                        )
                }
            )

        }
    }

    /**
     * Same flow as addGoogleTrendsEvent, with the history title and the
     * calendar_event_id_history_today key; the time window is identical.
     */
    fun addHistoryTodayEvent(activity: FragmentActivity) {
        if (CalendarUtils.hasHistoryTodayEvent()) {
            showMessageResource(R.string.App_Calendar_SureToast)
        } else {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 8)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val beginTime = calendar.timeInMillis
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            val endTime = calendar.timeInMillis
            CalendarUtils.addEventWithPermission(
                activity,
                StringBuilder().append('【').append(activity.getString(R.string.App_Name)).append('】').append(
                    activity.getString(
                        R.string.App_Calendar_HistoryTitle
                    )
                ).toString(),
                beginTime,
                endTime,
                true,
                {
                    try {
                        // The id passed in is -1 when no calendar was found or the insert returned
                        // no URI. Storing -1 makes hasHistoryTodayEvent report false later, so the
                        // user can subscribe again.
                        MMKV.defaultMMKV().encode("calendar_event_id_history_today", it)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    EventBusHolder.instance.get()
                        ?.postEvent(
                            false,
                            HistoryTodaySubscriptionEvent::class.java.name,
                            HistoryTodaySubscriptionEvent(true)
                        )
                }
            )
        }
    }

    /**
     * An id of -1, which is also used when MMKV throws, counts as not subscribed without asking
     * the provider. Any other id is checked against the provider, so an event deleted in the
     * calendar app reads as not subscribed.
     */
    fun hasGoogleTrendsEvent(): Boolean {
        val eventId = try {
            MMKV.defaultMMKV().decodeLong("calendar_event_id_google_trends")
        } catch (e: Exception) {
            e.toString()
            -1L
        }
        return if (eventId == -1L) false else hasCalendarEvent(eventId = eventId)
    }

    /**
     * Mirrors hasGoogleTrendsEvent for the history key.
     */
    fun hasHistoryTodayEvent(): Boolean {
        val eventId = try {
            MMKV.defaultMMKV().decodeLong("calendar_event_id_history_today")
        } catch (e: Exception) {
            e.toString()
            -1L
        }
        return if (eventId == -1L) false else hasCalendarEvent(eventId = eventId)
    }

    /**
     * Suspends on the DAO lookup by schedule id; with no stored row the id becomes -1 and the
     * result is false. The id read here is the one ElectionSubscribeCoroutine stores.
     */
    suspend fun hasSubscribeElectionSchedule(electionSchedule: ElectionSchedule): Boolean {
        val systemCalendarId =
            db.electionScheduleDao().getElectionSchedule(electionSchedule.id)?.systemCalendarId ?: -1L
        return if (systemCalendarId == -1L) false else hasCalendarEvent(eventId = systemCalendarId)
    }


    /**
     * Shows CalendarPermissionDialog. When it is dismissed, the insert is retried only if both
     * calendar permissions are now held; otherwise nothing happens and onAddSuccess is never
     * called. Because the retry runs only with both permissions held, addEventWithPermission takes
     * its request path and does not reopen this dialog.
     */
    fun showCalendarPicker(
        activity: FragmentActivity,
        title: String,
        beginTime: Long,
        endTime: Long,
        dailyReminder: Boolean,
        onAddSuccess: ((Long) -> Unit)
    ) {
        val dialog = CalendarPermissionDialog()
        dialog.show(
            activity.supportFragmentManager,
            object : Dismissible {
                override fun dismiss() {
                    val app = NewsApplication.helper.application
                    if (PermissionRequest.hasPermissions(
                            app,
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                        )
                    ) {
                        addEventWithPermission(
                            activity,
                            title,
                            beginTime,
                            endTime,
                            dailyReminder,
                            onAddSuccess
                        )
                    }
                }
            }
        )
    }

    /**
     * Returns false without a query when either calendar permission is missing. Otherwise it asks
     * the Events provider for a row with this _ID whose DELETED flag is 0; any row gives true, and
     * a null cursor gives false.
     */
    private fun hasCalendarEvent(eventId: Long): Boolean {
        val app = NewsApplication.helper.application
        if (!PermissionRequest.hasPermissions(
                app,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )
        ) {
            return false
        }
        val projection = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events.DELETED
        )
        val whereClause = CalendarContract.Events._ID + " = ?" + " AND " + CalendarContract.Events.DELETED + " = 0"
        val selectionArgs = arrayOf(eventId.toString())
        app.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            projection,
            whereClause,
            selectionArgs,
            null
        )
            ?.use {
                // use closes the cursor even on this early return.
                return it.moveToFirst()
            }
        return false
    }

    /**
     * If only one of the two permissions is already held, the dialog is shown instead of inserting.
     * Otherwise permissions are requested, and the insert runs once they are granted.
     */
    private fun addEventWithPermission(
        context: FragmentActivity,
        title: String,
        beginTime: Long,
        endTime: Long,
        dailyReminder: Boolean,
        onAdded: ((Long) -> Unit)
    ) {
        // The first value holds WRITE_CALENDAR and the second holds READ_CALENDAR.
        val localReadPermission =
            PermissionChecker.hasPermission(context, Manifest.permission.WRITE_CALENDAR)
        val systemReadPermission = PermissionChecker.hasPermission(context, Manifest.permission.READ_CALENDAR)

        if (localReadPermission != systemReadPermission) {
            showCalendarPicker(
                activity = context,
                title = title,
                beginTime = beginTime,
                endTime = endTime,
                dailyReminder = dailyReminder,
                onAddSuccess = onAdded
            )
            return
        }
        // Read before the request so onGranted can tell whether the permissions were newly
        // granted; the analytics event fires only in that case.
        val app = NewsApplication.helper.application
        val hasPermission = PermissionRequest.hasPermissions(
            app,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
        val permissionRequest = PermissionRequest(context)
        permissionRequest.addPermission(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
        // The request is issued whatever hasPermission says. Nothing is written to the calendar
        // until one of the callbacks runs.
        permissionRequest.request(
            object : PermissionCallback {

                override fun onGranted(permissions: List<String>, granted: Boolean) {
                    if (granted) {
                        if (!hasPermission) {
                            analyticsInstance.logEvent("Calendar_Permission_Opened")
                        }
                        val applicationContext = context.applicationContext
                        // Collects an id|account|display-name entry for each calendar scanned,
                        // such as start : 3|acct|Holidays||||, and is logged only when no calendar
                        // id is chosen.
                        val cycle = StringBuffer("start : ")
                        val projection =
                            arrayOf(
                                CalendarContract.Calendars._ID,
                                CalendarContract.Calendars.ACCOUNT_NAME,
                                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
                            )
                        val calCursor =
                            applicationContext.contentResolver.query(
                                CalendarContract.Calendars.CONTENT_URI,
                                projection,
                                null,
                                null,
                                null
                            )
                        // The first row is the fallback, and the first row whose account name
                        // equals its display name wins and ends the scan. Example: rows (3, acct,
                        // Holidays) then (5, acct, acct) give 5; rows with no such match give 3;
                        // no rows or a null cursor give null.
                        val calendarId = calCursor?.use {
                            var id: Long? = null
                            while (it.moveToNext()) {
                                val idColumIndex = it.getColumnIndex(CalendarContract.Calendars._ID)
                                val accountNameColum =
                                    it.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)
                                val displayNameColum =
                                    it.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
                                val calendarId: Long = it.getLong(idColumIndex)
                                val accountName: String? = it.getString(accountNameColum)
                                val displayName: String? = it.getString(displayNameColum)
                                cycle.append(calendarId).append("|").append(accountName).append("|").append(displayName).append("||||")
                                if (id == null) {
                                    id = calendarId
                                }
                                if (accountName == displayName) {
                                    id = calendarId
                                    break
                                }
                            }
                            id
                        }
                        if (calendarId == null) {
                            try {
                                AppLogger.logInfo("getCalendarId: $cycle")
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        var newEventID = -1L
                        // Without a calendar id nothing is inserted and newEventID stays -1, yet
                        // the toast and onAdded(-1) still run.
                        if (calendarId != null)
                            try {
                                val eventValues = ContentValues()
                                eventValues.put(CalendarContract.Events.DTSTART, beginTime)
                                eventValues.put(CalendarContract.Events.DTEND, endTime)
                                eventValues.put(CalendarContract.Events.TITLE, title)
                                eventValues.put(CalendarContract.Events.DESCRIPTION, "")
                                eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId)
                                eventValues.put(
                                    CalendarContract.Events.EVENT_TIMEZONE,
                                    TimeZone.getDefault().id
                                )
                                // Both callers pass true, so their events repeat every day in the
                                // same window.
                                if (dailyReminder) {
                                    eventValues.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1")
                                }
                                val eventUri: Uri? = applicationContext.contentResolver.insert(
                                    CalendarContract.Events.CONTENT_URI,
                                    eventValues
                                )
                                // The provider returns the new row's URI, and its last segment is
                                // the event id, for example .../events/42 gives 42; a null URI
                                // leaves -1.
                                newEventID = eventUri?.lastPathSegment?.toLong() ?: -1L
                                // Adds an alert 10 minutes before each occurrence, linked to the
                                // event by EVENT_ID.
                                val reminderValues = ContentValues()
                                reminderValues.put(CalendarContract.Reminders.EVENT_ID, newEventID)
                                reminderValues.put(CalendarContract.Reminders.MINUTES, 10)
                                reminderValues.put(
                                    CalendarContract.Reminders.METHOD,
                                    CalendarContract.Reminders.METHOD_ALERT
                                )
                                applicationContext.contentResolver.insert(
                                    CalendarContract.Reminders.CONTENT_URI,
                                    reminderValues
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                // If the event was inserted and only the reminder step threw,
                                // newEventID is already set, so the method goes on and reports
                                // success with that id.
                                if (newEventID == -1L) return
                            }
                        // The toast and onAdded run unless the event insert threw.
                        showMessageResource(R.string.App_Calendar_Toast)
                        onAdded(newEventID)
                    }
                }

                // When the flag passed here is true, control falls back to the dialog, which
                // retries on dismissal if both permissions are then held.
                override fun onDenied(permissions: List<String>, granted: Boolean) {
                    if (granted) {
                        showCalendarPicker(
                            activity = context,
                            title = title,
                            beginTime = beginTime,
                            endTime = endTime,
                            dailyReminder = dailyReminder,
                            onAddSuccess = onAdded
                        )
                    }
                }
            }
        )
    }
}
