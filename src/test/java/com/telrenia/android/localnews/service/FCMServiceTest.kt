package com.telrenia.android.localnews.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun dataMessagePostsANotification() {
        val message = RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("pushId", "p1").addData("noticeType", "9").addData("newsId", "1001")
            .addData("title", "Push headline").addData("content", "Push body").addData("group", "1")
            .addData("newsList", """[{"newsId":1001,"newsType":1,"title":"City council approves new bus lanes downtown"}]""")
            .addData("timestamp", System.currentTimeMillis().toString())
            .addData("config", """{"firstDayShow":1,"startTime":0,"endTime":86400,"receptionDisplay":1,"langscapeDisplay":1}""")
            .build()
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(message)
        TestServer.idle(3000)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("City council approves new bus lanes downtown", shadowOf(posted[0]).contentTitle?.toString())
    }
}
