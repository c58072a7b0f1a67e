/*
 * Checks that a launcher start of SplashActivity, after about 5 s of idling, starts MainActivity
 * next.
 */
package com.telrenia.android.localnews

import android.content.Intent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : ServerTest() {
    @Test
    fun launcherOpensTheMainScreen() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        TestServer.idle(5000)
        // nextStartedActivity is null when nothing was started; the safe calls turn that into a
        // failed comparison, not an exception.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }
}
