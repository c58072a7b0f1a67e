/*
 * Checks that pushes are held back until a screen event. Pushes whose config has screenStatus 3
 * wait for the screen to turn on, and the one with screenStatus 5 waits for the home key. After
 * the splash start, three pushes arrive and nothing is posted; then a screen-on posts two, a
 * second screen-on posts none, and the home key posts one.
 */
package app.receiver

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.support.NewsExt
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.service.FCMServiceTest
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ScreenOnReceiverTest : ServerTest() {
    @Test
    fun screenOnAndHomeKeyShowTheWaitingPushes() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        TestServer.idle(5000)
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(FCMServiceTest.message("s1", "9", screenStatus = 3))
        service.onMessageReceived(FCMServiceTest.message("h1", "9", screenStatus = 5))
        service.onMessageReceived(FCMServiceTest.message("s2", "7", screenStatus = 3))
        TestServer.idle(2000)
        assertEquals(0, shadowOf(manager).size())

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        TestServer.idle(3000)
        // Only s1 and s2, the screenStatus 3 pushes, are posted; h1 is still held.
        assertEquals(2, shadowOf(manager).size())
        // A push shown once is not shown again at the next screen-on (10 s on, past the receiver's debounce)
        manager.cancelAll()
        NewsExt.lastScreenOnTime -= 10_000
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        TestServer.idle(3000)
        assertEquals(0, shadowOf(manager).size())

        manager.cancelAll()
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey is the broadcast the system sends on a
        // home-key press. It must post only h1.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        TestServer.idle(5000)
        assertEquals(1, shadowOf(manager).size())
    }
}
