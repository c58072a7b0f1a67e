/*
 * Drives a morning-paper push from delivery to the opened news. A message is first handled by
 * FCMService. Then MorningNightPaperActivity, opened with isMorningPaper set, must show the
 * morning title and the pushed headline in its first row. The row tap is then followed one
 * activity at a time: the tap's intent builds NotifySplashActivity, the springboard's extras are
 * replayed into MainActivity, and MainActivity must in turn start NewsDetailActivity. Each hop is
 * read from the application shadow's queue of started intents.
 */
package com.telrenia.android.localnews.ui.push

import android.app.KeyguardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.service.FCMServiceTest
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MorningNightPaperActivityTest : ServerTest() {
    @Test
    fun morningPaperPageShowsThePushedNews() {
        // The push is handled before the page opens, so the page has the pushed news to show.
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(FCMServiceTest.message("m1", "5"))
        TestServer.idle(3000)
        val intent = Intent(RuntimeEnvironment.getApplication(), MorningNightPaperActivity::class.java).putExtra("isMorningPaper", true)
        val activity = Robolectric.buildActivity(MorningNightPaperActivity::class.java, intent).setup().get()
        TestServer.idle(2000)
        // The page must stay open after loading rather than close itself.
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.App_Morning_Paper), activity.findViewById<TextView>(R.id.tv_daily_title).text.toString())
        assertEquals("City council approves new bus lanes downtown", activity.findViewById<TextView>(R.id.tv_title1).text.toString())

        // A row tap goes through the push springboard to the main screen, which opens that news
        val app = RuntimeEnvironment.getApplication()
        // Drops intents queued earlier, so the next read is the one the tap starts.
        shadowOf(app).clearNextStartedActivities()
        // As the page shows over the lock screen: the tap asks the system to dismiss the keyguard
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        activity.findViewById<View>(R.id.ll_top1).performClick()
        val tap = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup()
        val springboard = shadowOf(app).nextStartedActivity
        // Only the springboard's extras are copied onto a fresh MainActivity intent, so the main
        // screen gets the same data it would receive from the springboard.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtras(springboard)).setup()
        TestServer.idle(3000)
        // generateSequence stops at the first null, which the shadow returns once its queue is
        // empty. Every intent MainActivity started is therefore collected, and the list doubles as
        // the failure message.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("$opened", NewsDetailActivity::class.java.name in opened)
    }
}
