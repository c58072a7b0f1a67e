/*
 * Runs two WorkManager jobs together. PushWorker must show a push stored earlier through
 * NotificationShownReporter.recordPush. BackgroundWorker must record a heartbeat time, store the
 * server's app config and post an update notification.
 */
package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.Configuration
import androidx.work.WorkManager
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.FcmPush
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import service.notification.NotificationShownReporter

class PushWorkerTest : ServerTest() {
    @Test
    fun workersShowAStoredPushAndSendTheHeartbeat() {
        val app = RuntimeEnvironment.getApplication()
        val stored = FcmPush(
            pushId = "w1", noticeType = "9", newsId = "1001", group = "1", timestamp = System.currentTimeMillis(), screenStatus = 2,
            newsList = """[{"newsId":1002,"newsType":1,"title":"Stored push headline"}]""",
            config = """{"firstDayShow":1,"startTime":0,"endTime":86400,"receptionDisplay":1,"langscapeDisplay":1,"screenStatus":2}"""
        )
        // The push is recorded before any worker runs, so PushWorker finds it in storage rather
        // than receiving it from FCM.
        runBlocking { NotificationShownReporter.recordPush(stored) }
        val push = OneTimeWorkRequest.from(PushWorker::class.java)
        val heartbeat = OneTimeWorkRequest.from(BackgroundWorker::class.java)
        // As the system starts the app: its process, and WorkManager set up as the start-up provider does
        ShadowApplication.setProcessName(app.packageName)
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val workManager = WorkManager.getInstance(app)
        // Both requests are enqueued with no order between them. Only the push request's state is
        // read; the heartbeat's effects are checked through MMKV and the notifications.
        workManager.enqueue(listOf(push, heartbeat))
        TestServer.idle(5000)
        // get() blocks until the WorkInfo future completes; the state must be SUCCEEDED, not
        // merely finished.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(push.id).get()?.state)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.any { shadowOf(it).contentTitle?.toString() == "Stored push headline" })
        // A heartbeat time above zero shows that BackgroundWorker wrote its update time.
        assertTrue(MMKV.defaultMMKV().decodeLong("key_heartbeat_update_time") > 0L)
        // The daily work also stores the server's config, e.g. its check-push interval in minutes
        assertTrue(MMKV.defaultMMKV().decodeString("key_app_config").orEmpty().contains("\"checkPushModelInterval\":120"))
        // The server offers a newer version: the daily work posts the update notification
        assertTrue(shadowOf(manager).allNotifications.any { it.channelId == "update_push" })
    }
}
