/*
 * Drives FCMService with data messages built as Firebase hands them over and checks the
 * notifications it posts, their custom views, and where a tap leads. A tap is followed step by
 * step: the content intent or a button click starts NotifySplashActivity. The extras of the intent
 * that activity starts are copied into a MainActivity intent. Every activity started after that is
 * drained to find the target page. Some tests also call the server directly to post comments and
 * replies and to read the pushes it sent to a device token.
 */
package com.telrenia.android.localnews.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.localnews.android.telrenia.kr.R
import com.google.firebase.messaging.RemoteMessage
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import localnews.api.UserSingleton
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.webViews
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.notification.NotificationShownReporter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class FCMServiceTest : ServerTest() {
    /**
     * message is also used by other test classes to hand FCMService pushes, such as the
     * screen-status pushes of the screen-on test.
     */
    companion object {
        /** A data message as FCM hands it over; [screenStatus] 3 keeps it stored until the screen turns on. */
        fun message(pushId: String, noticeType: String, jumpPage: String = "1", screenStatus: Int = 0) =
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("pushId", pushId).addData("noticeType", noticeType).addData("newsId", "1001")
                .addData("title", "Push headline").addData("content", "Push body").addData("group", "1")
                .addData("jumpPape", jumpPage)
                .addData("newsList", """[{"newsId":1001,"newsType":1,"title":"City council approves new bus lanes downtown"}]""")
                .addData("timestamp", System.currentTimeMillis().toString())
                .addData("config", """{"firstDayShow":1,"startTime":0,"endTime":86400,"receptionDisplay":1,"langscapeDisplay":1,"screenStatus":$screenStatus}""")
                .build()
    }

    @Test
    fun dataMessagePostsANotification() {
        // The service is created through Robolectric so it has a context before onMessageReceived
        // runs.
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(message("p1", "9"))
        TestServer.idle(3000)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // The notification title comes from the newsList entry, not from the message's own title
        // field.
        assertEquals("City council approves new bus lanes downtown", shadowOf(posted[0]).contentTitle?.toString())
        // The system inflates the custom views as RemoteViews (framework views only) under SDK 35
        val app = RuntimeEnvironment.getApplication()
        // Applying each custom RemoteViews inflates it into a parent and throws if its layout
        // cannot be inflated that way. listOfNotNull skips the views the notification does not
        // set.
        listOfNotNull(posted[0].contentView, posted[0].bigContentView, posted[0].headsUpContentView)
            .forEach { it.apply(app, FrameLayout(app)) }
        // The push must also be recorded as shown under its push id p1.
        assertTrue(runBlocking { NotificationShownReporter.getShownPushes() }.any { it.pushId == "p1" })
    }

    @Test
    fun tapOpensThePageThatTheKindNames() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Each triple is a noticeType, a jump-page code and the activity that tapping must reach;
        // for example, kind 3 with page 2 must open HotNewsActivity.
        val pages = listOf(
            Triple("9", "1", NewsDetailActivity::class.java), Triple("3", "2", HotNewsActivity::class.java),
            Triple("19", "3", WeatherDetailActivity::class.java), Triple("10", "5", ElectionActivity::class.java),
            Triple("12", "6", MyContentActivity::class.java)
        )
        pages.forEachIndexed { i, (kind, page, target) ->
            manager.cancelAll()
            service.onMessageReceived(message("t$i", kind, page))
            TestServer.idle(3000)
            // Clearing the started list drops the starts the push itself caused, so the next read
            // is the tap's start.
            shadowOf(app).clearNextStartedActivities()
            // send() fires the content PendingIntent as a tap would, and the shadow application
            // records the activity it starts.
            shadowOf(manager).allNotifications.single().contentIntent.send()
            val tap = shadowOf(app).nextStartedActivity
            assertEquals(NotifySplashActivity::class.java.name, tap.component?.className)
            // NotifySplashActivity starts a further intent; its extras are copied into a
            // MainActivity intent, so MainActivity routes the tap as it would at runtime.
            Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup()
            val springboard = shadowOf(app).nextStartedActivity
            Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(springboard)).setup()
            TestServer.idle(3000)
            // The target may follow other starts, so all started intents are drained and searched.
            val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue("$page -> $opened", target.name in opened)
        }
    }

    @Test
    fun aSecondTapWithinASecondClosesItsOwnPage() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(message("d1", "9"))
        TestServer.idle(3000)
        shadowOf(app).clearNextStartedActivities()
        val notice = shadowOf(manager).allNotifications.single().contentIntent
        notice.send()
        val first = shadowOf(app).nextStartedActivity
        notice.send()
        val second = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(NotifySplashActivity::class.java, first).setup()
        assertTrue(Robolectric.buildActivity(NotifySplashActivity::class.java, second).setup().get().isFinishing)
    }

    @Test
    fun aReplyToTheUsersCommentIsPushedAndItsTapOpensTheNotices() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // The user is loaded through the app's API client first. The service then gets device-44
        // as its token, and the server's reply push later goes to that token.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        service.onNewToken("device-44")
        TestServer.idle(2000)
        // The comment is posted with the app user's token; the new comment's id is read from
        // data.comment.id for the reply.
        val comment = call("/api/interact/comment", """{"newsId":1006,"objType":1,"content":"More buses please"}""", appToken())
        val commentId = comment.getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        // A fresh session from /api/enter/init gives a second token, so the reply comes from
        // another user.
        val other = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        call("/api/interact/reply", """{"newsId":1006,"commentId":$commentId,"content":"Agreed"}""", other)
        // The host delivers the server's message to the token as FCM does
        val push = TestServer.server.sentPushes().single { it["to"] == "device-44" }
        // push - "to" removes the address from the server's record, leaving the data map that FCM
        // hands to the app.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(push - "to").build())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        // The title must end with "replied to your comment".
        assertTrue(shadowOf(shown).contentTitle.toString().endsWith("replied to your comment"))
        shown.contentIntent.send()
        Robolectric.buildActivity(NotifySplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The same NotifySplashActivity to MainActivity path as a notification tap; it must end at
        // NoticeActivity.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(shadowOf(app).nextStartedActivity)).setup()
        TestServer.idle(3000)
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("$opened", NoticeActivity::class.java.name in opened)
    }

    @Test
    fun aMostDiscussedNewsPushShowsItsHotCommentButtonsAndCommentatorsPictures() {
        // A 40x40 PNG on disk is used as both the news image and the commentator photo, so
        // pictures load from a local file path.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "commentator.png")
        ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo)
        // The default newsList is replaced by one news with pushGroup 4, a comment count of 12, a
        // hot comment and one commentator.
        val data = message("h1", "19").data + mapOf(
            "newsList" to """[{"newsId":1001,"newsType":1,"title":"City council approves new bus lanes downtown","pushGroup":4,"commentCount":12,"imgUrl":"${photo.path}","hotComment":{"userName":"Mina","content":"Finally"},"commentatorList":[{"userId":7,"name":"Mina","photo":"${photo.path}"}]}]""")
        Robolectric.buildService(FCMService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        TestServer.idle(3000)
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val big = shadowOf(manager).allNotifications.single().bigContentView.apply(app, FrameLayout(app))
        // The hot comment must show as the user name, a colon and a space, then the content.
        assertEquals("Mina: Finally", big.findViewById<TextView>(R.id.tv_hot_comment).text.toString())
        assertEquals("12", big.findViewById<TextView>(R.id.tv_comment_count).text.toString())
        // Each action button must carry a click listener after apply, which is where its click
        // PendingIntent lands.
        listOf(R.id.btn_comment_count, R.id.btn_like, R.id.btn_collect).forEach { assertTrue(big.findViewById<View>(it).hasOnClickListeners()) }
        // The first commentator avatar must be visible and hold the loaded photo.
        assertTrue(big.findViewById<ImageView>(R.id.iv_avatar_1).run { visibility == View.VISIBLE && drawable != null })
    }

    @Test
    fun eachButtonOfTwoNewsPushesOpensItsOwnNews() {
        val app = RuntimeEnvironment.getApplication()
        pushTwoNews("n", "")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).allNotifications.forEach { shown ->
            val id = shadowOf(shown).contentTitle.toString().removePrefix("News ").toLong()
            // Each button must open the news of its own notification, not the other push's news.
            listOf(R.id.btn_comment_count, R.id.btn_not_interested).forEach { button ->
                assertEquals(id, tapThrough(shown, button).getLongExtra("intent_key_news_id", 0L))
            }
        }
    }

    @Test
    fun eachButtonOfTwoMostDiscussedPushesOpensItsOwnNewsAndCommentItsComments() {
        val app = RuntimeEnvironment.getApplication()
        // The fields add pushGroup 4 and a hot comment to each news, which gives both
        // notifications the like and collect buttons.
        pushTwoNews("d", ""","pushGroup":4,"hotComment":{"userName":"Mina","content":"Finally"}""")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).allNotifications.forEach { shown ->
            val id = shadowOf(shown).contentTitle.toString().removePrefix("News ").toLong()
            // Only the comment-count button is expected to go on to the comment list with the news
            // id; like and collect expect no comment list, hence null.
            listOf(R.id.btn_comment_count to id, R.id.btn_like to null, R.id.btn_collect to null).forEach { (button, comments) ->
                val detail = tapThrough(shown, button)
                assertEquals(id, detail.getLongExtra("intent_key_news_id", 0L))
                val page = Robolectric.buildActivity(NewsDetailActivity::class.java, detail).setup().get()
                TestServer.idle(3000)
                // Robolectric's WebView loads nothing, so onPageFinished is called on each client
                // by hand with its last loaded URL. This lets the page's after-load work run.
                webViews(page.window.decorView).forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
                TestServer.idle(2000)
                // firstOrNull gives null when no CommentListActivity was started, which matches
                // the null expected for like and collect.
                val list = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CommentListActivity::class.java.name }
                assertEquals(comments, list?.getLongExtra(CommentListActivity.EXTRA_KEY_NEWS_ID, 0L))
            }
        }
    }

    @Test
    fun aRetainedNewsPushWithAPictureCanBeSwipedAway() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "retained.png")
        ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo)
        // The notification is shown straight through PushNotifyTask, without FCM; coverList
        // supplies the local picture.
        PushNotifyTask.instance.showNewsNotification(
            News(newsId = 1001, title = "Retained push headline", orgImgUrl = photo.path).apply { coverList = listOf(photo.path) }
        )
        TestServer.idle(3000)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle?.toString() == "Retained push headline" }
        // The FLAG_ONGOING_EVENT bit must be clear; an ongoing notification cannot be swiped away.
        assertEquals(0, shown.flags and Notification.FLAG_ONGOING_EVENT)
    }

    /** Taps [button] of a shown push as the system does and returns the news detail that the app opens. */
    private fun tapThrough(shown: Notification, button: Int): Intent {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        // The big view is inflated fresh and the button clicked, which fires that button's
        // PendingIntent.
        shown.bigContentView.apply(app, FrameLayout(app)).findViewById<View>(button).performClick()
        TestServer.idle(1500) // NotifySplashActivity takes one tap a second
        // The same NotifySplashActivity to MainActivity path as a content tap.
        Robolectric.buildActivity(NotifySplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(shadowOf(app).nextStartedActivity)).setup()
        TestServer.idle(2000)
        // single fails unless exactly one NewsDetailActivity start follows the tap.
        return generateSequence { shadowOf(app).nextStartedActivity }.single { it.component?.className == NewsDetailActivity::class.java.name }
    }

    /** Hands FCMService pushes of news 1001 and 1002 as Firebase would; [fields] is added to each news. */
    private fun pushTwoNews(key: String, fields: String) {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Each news gets the push id key plus its id, for example n1001, and an idle before the
        // next push. fields is spliced after the title inside the JSON object, so a non-empty
        // value must start with a comma.
        listOf(1001L, 1002L).forEach { id ->
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(message("$key$id", "19").data +
                mapOf("newsList" to """[{"newsId":$id,"newsType":1,"title":"News $id"$fields}]""")).build())
            TestServer.idle(3000)
        }
    }
}
