package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.telrenia.android.localnews.TestServer
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsNotificationSettingsActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun doNotDisturbIsKeptAfterReopening() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        settings.binding.menuNotificationSettings.performClick()
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(NewsNotificationSettingsActivity::class.java, intent).setup()
        screen.get().binding.switchDisturb.run {
            isPressed = true
            performClick()
        }
        screen.pause().stop()
        TestServer.idle(2000)
        val again = Robolectric.buildActivity(NewsNotificationSettingsActivity::class.java, intent).setup().get()
        assertTrue(again.binding.switchDisturb.isChecked)
    }
}
