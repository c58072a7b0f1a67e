/*
 * Hands a weather push straight to the app's messaging service, then sends a screen-on broadcast
 * and checks that notification 10005 has a title. A TestServer.idle call follows each step before
 * the next, so the order is wait, push, wait, screen on, wait, read.
 */
package push.weather

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.service.FCMServiceTest
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushPresentWeatherTest : ServerTest() {
    @Test
    fun weatherPushShowsTheCityWeatherWhenTheScreenTurnsOn() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        TestServer.idle(4000)
        Robolectric.buildService(FCMService::class.java).create().get()
            .onMessageReceived(FCMServiceTest.message("wt1", "30", screenStatus = 3))
        TestServer.idle(1000)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        TestServer.idle(4000)
        // getNotification finds the entry the shadow manager recorded under id 10005 with no tag.
        val weather = shadowOf(manager).getNotification(10005)
        assertFalse(shadowOf(weather).contentTitle.isNullOrEmpty())
    }
}
