/*
 * Tests the notification settings screen, reached from the settings menu. One test toggles
 * do-not-disturb and sound, stops the screen, and reloads the user as the splash does; a fresh
 * screen must then show the toggled values. The other test taps the frequency picker at a quarter
 * of its width and expects the stored notice frequency to be 1.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.view.MotionEvent
import app.splash.SplashWeatherViewModel
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import kotlinx.coroutines.runBlocking
import localnews.api.UserCenter
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NewsNotificationSettingsActivityTest : ServerTest() {
    @Test
    fun soundAndDoNotDisturbAreKeptAfterARestart() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        settings.binding.menuNotificationSettings.performClick()
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(NewsNotificationSettingsActivity::class.java, intent).setup()
        listOf(screen.get().binding.switchDisturb, screen.get().binding.switchSound).forEach {
            // Each switch is marked pressed before the click, as a user's touch would leave it.
            it.isPressed = true
            it.performClick()
        }
        // The screen is paused and stopped before the wait, so any save made on leaving reaches
        // the test server before the user is reloaded.
        screen.pause().stop()
        TestServer.idle(2000)
        // At the next start the splash stores the user the server reports.
        SplashWeatherViewModel().loadUserInfo()
        TestServer.idle(2000)
        val again = Robolectric.buildActivity(NewsNotificationSettingsActivity::class.java, intent).setup().get()
        // These expectations assume do-not-disturb started off and sound started on, so that one
        // click flips each.
        assertTrue(again.binding.switchDisturb.isChecked)
        assertFalse(again.binding.switchSound.isChecked)
    }

    @Test
    fun tapNearTheLowStepSelectsLow() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val screen = Robolectric.buildActivity(NewsNotificationSettingsActivity::class.java).setup().get()
        TestServer.idle(500)
        val picker = screen.binding.notificationNumber
        // A quarter of the width is nearer the Low dot at the left than the Normal dot in the middle.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.width / 4f, picker.height / 2f, 0))
        // noticeFreq is read from the stored user, so the picker's choice must be written through
        // to UserCenter.
        assertEquals(1, UserCenter.user?.noticeFreq)
    }
}
