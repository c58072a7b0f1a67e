/*
 * Robolectric tests of the today-in-history feature: the home entry opening a news page, the
 * calendar reminder, and the pushed history page's read button. Each test drives views with
 * performClick, then calls TestServer.idle so pending server and main-thread work can finish
 * before it reads which activities the application shadow recorded as started. The nested Calendar
 * provider is registered under the calendar authority so the reminder test can read back each URI
 * written to it.
 */
package com.telrenia.android.localnews.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import app.support.CalendarUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HistoryTodayTest : ServerTest() {
    @Test
    fun homeShowsTodayInHistoryAndOpensIt() {
        val main = startMain()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(main.findViewById<View>(R.id.history_today_entry).isShown)
        main.findViewById<View>(R.id.history_today_layout).performClick()
        // Gives the click's work time to run before the started activities are read.
        TestServer.idle(1000)
        // generateSequence keeps taking started activities until nextStartedActivity returns null,
        // so every start is checked, not only the first; the whole list goes into the failure
        // message.
        val started = generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), NewsDetailActivity::class.java.name in started)
    }

    /** The device calendar: one calendar, and every insert is kept. */
    class Calendar : ContentProvider() {
        /**
         * URIs in the order they were inserted; the reminder test compares the whole list, so
         * order and count both matter.
         */
        val inserted = ArrayList<Uri>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(p ?: arrayOf()).apply { if (uri == CalendarContract.Calendars.CONTENT_URI) addRow(arrayOf<Any>(1L, "me", "me")) }
        /**
         * Every insert succeeds and returns the given URI with id 42 appended, whatever the
         * values.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 42L).also { inserted += uri }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun reminderIsAddedWhenCalendarPermissionsAreHeld() {
        val main = startMain()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // Registers a Calendar instance under CalendarContract.AUTHORITY so the app's resolver
        // calls reach it, and returns it for inspection.
        val calendar = Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        CalendarUtils.addHistoryTodayEvent(main)
        TestServer.idle(500)
        // Exactly two inserts are expected, the event first and then its reminder.
        assertEquals(listOf(CalendarContract.Events.CONTENT_URI, CalendarContract.Reminders.CONTENT_URI), calendar.inserted)
    }

    /** A pushed history-today page with no stored push config still opens its news on "read". */
    @Test
    fun pushPageWithoutConfigOpensTheNews() {
        // A user whose screen status is 1, so the push-type intent is chosen
        NewsApplication.userType = 1
        // The stored news JSON the page reads, with news id 1005; no push config is stored.
        MMKV.defaultMMKV().encode("history_today_news_json", "{\"newsId\":1005,\"title\":\"Park renewal\"}")
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, HistoryTodayNewsPushActivity::class.java).putExtra("KEY_PUSH_FROM_FCM", true)
        val activity = Robolectric.buildActivity(HistoryTodayNewsPushActivity::class.java, intent).setup().get()
        TestServer.idle(1000)
        // userType is shared static state on NewsApplication, so the finally resets it to 2 even
        // if the click throws, keeping value 1 out of later tests.
        try {
            activity.findViewById<View>(R.id.btn_read).performClick()
        } finally {
            NewsApplication.userType = 2
        }
        // Read must lead to NotifySplashActivity as the next started activity.
        assertEquals(NotifySplashActivity::class.java.name, shadowOf(context).nextStartedActivity?.component?.className)
    }
}
